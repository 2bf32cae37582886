/*
 * Tests the ship stores panel. The player is seated on a ship carrying a row of mounted missiles,
 * and key presses focus the panel, move its selection, arm it and launch. The panel's text is read
 * back by posting a GUI render event and collecting the strings drawn. Further tests cover a
 * targeting pod driven by packets, commands refused from off the ship, name shortening and how
 * missiles are grouped.
 */
package edn.stratodonut.tallyho.missile;

import static edn.stratodonut.tallyho.KeyBinds.SpecialFunctions.*;
import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.platform.Window;

import edn.stratodonut.tallyho.AllEntities;
import edn.stratodonut.tallyho.HostTest;
import edn.stratodonut.tallyho.KeyBinds;
import edn.stratodonut.tallyho.camera.entity.FlexibleSeatEntity;
import edn.stratodonut.tallyho.camera.entity.TargetingPodEntity;
import edn.stratodonut.tallyho.camera.entity.TargetingPodEntity.TGP_MODE;
import edn.stratodonut.tallyho.entity.MountedMissileEntity;
import edn.stratodonut.tallyho.missile.warhead.HighExplosion;
import edn.stratodonut.tallyho.network.CreateTypePacketHandler;
import edn.stratodonut.tallyho.network.SMSCommandPacket;
import edn.stratodonut.tallyho.network.TGPChangeModePacket;
import edn.stratodonut.tallyho.network.TGPLazeTogglePacket;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.host.Host;

import org.junit.jupiter.api.Test;

class ShipStoresTest extends HostTest {
    /**
     * Posts a post-render GUI event for a 400 by 300 window into a recording GuiGraphics and
     * returns the drawn strings in draw order; an empty list means the panel drew nothing.
     */
    static List<String> panel() {
        GuiGraphics g = new GuiGraphics();
        MinecraftForge.EVENT_BUS.post(new RenderGuiEvent.Post(new Window(400, 300), g, 0));
        return g.drawn.stream().map(GuiGraphics.DrawnString::text).toList();
    }

    /**
     * Creates ship s, seats the player on its deck near x 1000004 and loads the given missiles;
     * with no entries the player is seated with no stores.
     */
    List<MountedMissileEntity> board(MissileRegistry.MissileRegistryEntry... entries) {
        ship("s", 0, 70, 0);
        FlexibleSeatEntity.sitDown(level, new Vec3(1000004.5, 65.75, 6.5), player);
        return load(entries);
    }

    /** The missiles in a row along the deck's north edge; two ticks let the client mirror them. */
    List<MountedMissileEntity> load(MissileRegistry.MissileRegistryEntry... entries) {
        List<MountedMissileEntity> out = new ArrayList<>();
        // Each missile goes 2 blocks east of the one before, at 1000000.5, 1000002.5 and so on,
        // all at y 64.75 and z 1.5.
        for (var e : entries) out.add(e.spawn(level, new Vec3(1000000.5 + 2 * out.size(), 64.75, 1.5), 0));
        Host.tick(2);
        return out;
    }

    /**
     * Returns the ids of the missiles matching p, in list order, as a string such as [aim9lima].
     */
    static String ids(List<MountedMissileEntity> m, Predicate<MountedMissileEntity> p) {
        return m.stream().filter(p).map(MountedMissileEntity::getMissileId).toList().toString();
    }

    // focus, arm and choose a group by keys; launch fires that group's next missile and wakes the one after.
    @Test
    void panelLaunchesSelectedGroup() {
        var m = board(MissileRegistry.AGM_114B, MissileRegistry.AIM_9L, MissileRegistry.AGM_114B, MissileRegistry.AIM_9L);
        // Before the focus key is pressed, the panel draws nothing.
        assertEquals(List.of(), panel());
        key(KeyBinds.KEY_SMS_FOCUS);
        key(DOWN.key);
        key(RIGHT.key);
        key(KeyBinds.KEY_SMS_LAUNCH);
        Host.tick();
        // After the four keys and a tick the panel reads ARM with the AIM_9L group marked by >.
        // That group counts 1 because one of its two missiles has left.
        assertEquals(List.of("ARM", "> 1    A 9L", "  2  A 114B", "FOCUSED"), panel());
        assertEquals("[aim9lima]", ids(m, MountedMissileEntity::isDeployed));
        // The other AIM_9L has not deployed but its seeker is awake.
        assertEquals("[aim9lima]", ids(m, x -> !x.isDeployed() && x.getGuidance().isSeeking()));
        key(DOWN.key);
        key(KeyBinds.KEY_SMS_LAUNCH);
        Host.tick();
        // After the second DOWN the panel reads SAFE, and the launch key deploys no further
        // missile.
        assertEquals("SAFE", panel().get(0));
        assertEquals("[aim9lima]", ids(m, MountedMissileEntity::isDeployed));
    }

    // Opening the panel reads the stores afresh; a GBU-12 launched from it takes the ship's slug, the code of the
    // point its targeting pod lazes, and lands there.
    @Test
    void reopenedPanelListsNewStoresAndLaunchesCodedBomb() {
        // A stone floor at y 40 spans x and z from -9 to 9, under the ship at world origin.
        for (int x = -9; x <= 9; x++)
            for (int z = -9; z <= 9; z++) level.m_7731_(new BlockPos(x, 40, z), Blocks.STONE.m_49966_(), 3);
        board(MissileRegistry.AN_M64);
        key(KeyBinds.KEY_SMS_FOCUS);
        // The first two focus presses come before the GBU_12 exists; the third one must still list
        // it, so the panel has read the stores again.
        key(KeyBinds.KEY_SMS_FOCUS);
        MissileRegistry.GBU_12.spawn(level, new Vec3(1000000.5, 64.75, 0.5), 0);
        TargetingPodEntity pod = spawn(AllEntities.TARGETING_POD, 1000005, 64, 5);
        // Through server packets, the pod on the deck is switched to stabilized mode looking
        // straight down, and then its laze is toggled on.
        CreateTypePacketHandler.getChannel().sendToServer(new TGPChangeModePacket(pod, TGP_MODE.STAB, new Vec3(0, -1, 0)));
        CreateTypePacketHandler.getChannel().sendToServer(new TGPLazeTogglePacket(pod));
        key(KeyBinds.KEY_SMS_FOCUS);
        // Each group holds one missile, and the > marker starts on G 12.
        assertEquals(List.of("SAFE", "  1    M 64", "> 1    G 12", "FOCUSED"), panel());
        key(DOWN.key);
        key(KeyBinds.KEY_SMS_LAUNCH);
        Host.tick(80);
        HighExplosion e = (HighExplosion) level.explosions.get(0);
        // 80 ticks later the first blast lies within 1 of (0.5, 41, 0.5), the top of the floor
        // straight below the pod's downward laze.
        assertEquals(0, new Vec3(e.f_46013_, e.f_46014_, e.f_46015_).m_82554_(new Vec3(0.5, 41, 0.5)), 1);
    }

    // A command from a player not mounted on the missile's ship, nor on one touching it, is refused.
    @Test
    void commandsFromOffTheShipRefused() {
        ship("s", 0, 70, 0);
        MountedMissileEntity m = MissileRegistry.AIM_9L.spawn(level, new Vec3(1000000.5, 64.75, 1.5), 0);
        // The player is not seated, so both the seeker and launch commands for this deck missile
        // are refused: it neither deploys nor seeks.
        CreateTypePacketHandler.getChannel().sendToServer(SMSCommandPacket.ActivateSeeker(m.m_19879_()));
        CreateTypePacketHandler.getChannel().sendToServer(SMSCommandPacket.Launch(m.m_19879_()));
        assertFalse(m.isDeployed() || m.getGuidance().isSeeking());
    }

    // A missile with no id joins the last group; alone it opens no panel.
    @Test
    void namesAndGroupChoice() {
        // Examples of the short form: agm114b gives A 114B, aim9lima gives A 9L, m64 gives M 64,
        // and katyusha, which has no digits, is upper-cased whole.
        assertEquals("A 114B", ShipStoresManagement.convertName("agm114b"));
        assertEquals("A 9L", ShipStoresManagement.convertName("aim9lima"));
        assertEquals("M 64", ShipStoresManagement.convertName("m64"));
        assertEquals("KATYUSHA", ShipStoresManagement.convertName("katyusha"));
        board();
        spawn(AllEntities.MISSILE_ENTITY, 1000006.5, 64.75, 1.5);
        key(KeyBinds.KEY_SMS_FOCUS);
        // With only the id-less missile aboard, focusing draws nothing.
        assertEquals(List.of(), panel());
        load(MissileRegistry.AN_M64, MissileRegistry.AGM_114B, MissileRegistry.AIM_9L);
        key(KeyBinds.KEY_SMS_FOCUS);
        key(LEFT.key);
        // Groups are listed as M 64, A 9L, then A 114B. M 64 counts 2, its own missile plus the
        // id-less one.
        assertEquals(List.of("SAFE", "> 2    M 64", "  1    A 9L", "  1  A 114B", "FOCUSED"), panel());
        key(RIGHT.key);
        // RIGHT moves the > marker to the last group, A 114B.
        assertEquals("> 1  A 114B", panel().get(3));
        key(KeyBinds.KEY_SMS_FOCUS);
        key(LEFT.key);
        // A second focus press drops the FOCUSED line, and the LEFT press after it does not move
        // the marker, which stays on A 114B.
        assertEquals(List.of("SAFE", "  2    M 64", "  1    A 9L", "> 1  A 114B"), panel());
    }
}
