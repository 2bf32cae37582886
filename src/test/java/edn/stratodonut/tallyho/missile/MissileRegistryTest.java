/*
 * Checks the missile registry: the ordered hover text of the AIM_9L item, lookups by id and by
 * entity, the parts each entry reports, and values of lethalRadius.
 */
package edn.stratodonut.tallyho.missile;

import static org.junit.jupiter.api.Assertions.*;

import edn.stratodonut.tallyho.AllEntities;
import edn.stratodonut.tallyho.HostTest;
import edn.stratodonut.tallyho.entity.MountedMissileEntity;
import edn.stratodonut.tallyho.missile.fuze.ImpactFuze;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class MissileRegistryTest extends HostTest {
    // the missile item's hover text lists guidance, fuze, warhead and motor lines in that order.
    @Test
    void tooltipListsPartsInOrder() {
        Item item = MissileRegistry.AIM_9L.getItemEntry().get();
        List<Component> lines = new ArrayList<>();
        // The hover text of a plain stack is gathered into a fresh list; comparing the list's
        // string fixes both the lines and their order.
        item.m_7373_(new ItemStack(item), level, lines, TooltipFlag.NORMAL);
        assertEquals("[Guidance: Infrared, Fov: 5°, Gimbal: 43°, Range: 640m, Proximity Fuze, Burst Radius: 9.0m, Blast Fragmentation Warhead,"
                + " info.tallyho.tnt, info.tallyho.lethal_radius, Rocket Motor, Thrust: 40.8g, Burn Time: 0.25s]", lines.toString());
    }

    @Test
    void lookupsDefaultsAndLethalRadius() {
        assertSame(MissileRegistry.TOW_2B, MissileRegistry.getEntry("tow2b"));
        assertNull(MissileRegistry.getEntry("tow2c"));
        assertNull(MissileRegistry.getEntry((String) null));
        // A missile built straight from its entity type has no registry id, so its lookup returns
        // null; one spawned through an entry maps back to that entry.
        assertNull(MissileRegistry.getEntry(new MountedMissileEntity(AllEntities.MISSILE_ENTITY.get(), level)));
        assertSame(MissileRegistry.AGM_88, MissileRegistry.getEntry(MissileRegistry.AGM_88.spawn(level, Vec3.f_82478_, 0)));
        // AN_M64 has neither a motor nor guidance, yet it still carries an ImpactFuze.
        assertNull(MissileRegistry.AN_M64.getMotor());
        assertNull(MissileRegistry.AN_M64.getGuidance());
        assertInstanceOf(ImpactFuze.class, MissileRegistry.AN_M64.getFuze());
        // Each getGuidance call returns a distinct instance.
        assertNotSame(MissileRegistry.AIM_9L.getGuidance(), MissileRegistry.AIM_9L.getGuidance());
        // lethalRadius(8) comes to about 7.5685, while lethalRadius(0.5) is NaN.
        assertEquals(7.5685f, MissileRegistry.lethalRadius(8), 1e-4f);
        assertTrue(Float.isNaN(MissileRegistry.lethalRadius(0.5f)));
    }
}
