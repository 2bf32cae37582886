/*
 * Checks, after one host start, that the mod's registrations all reached the places the game reads
 * them. This covers the item, block, block-entity, entity-type and sound registries, the missile
 * registry's entries, a game rule, the client config, the network channel, key mappings and entity
 * renderers. Registry contents are compared as a single string of key paths, so both the set and
 * the iteration order must match exactly. Adding or reordering a registration means updating the
 * expected list.
 */
package edn.stratodonut.tallyho;

import static org.junit.jupiter.api.Assertions.*;

import edn.stratodonut.tallyho.item.MissileItem;
import edn.stratodonut.tallyho.missile.MissileRegistry;
import edn.stratodonut.tallyho.network.CreateTypePacketHandler;

import java.lang.reflect.Field;
import java.util.Map;

import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.host.Host;
import net.minecraftforge.network.simple.SimpleChannel;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;

import org.junit.jupiter.api.Test;

class LoadTest extends HostTest {
    /**
     * Joins each value's key path in the registry's iteration order; the block registry, for
     * example, gives "[hydrostatic_shift, ripple_fire]".
     */
    static <V> String paths(IForgeRegistry<V> r) {
        return r.getValues().stream().map(v -> r.getKey(v).getPath()).toList().toString();
    }

    // the host loads the mod and every registration lands where the game reads it.
    @Test
    void loadRegistersEverything() throws Exception {
        assertEquals("[gun_mount, hull_mg, coax_mg, support_caller, scope, laser_designator, hydrostatic_shift, ripple_fire, aim9lima, agm114b,"
                + " agm114m, apkws, katyusha, snakeye, rockeye, cbu87, m64, gbu12, gbu24, agm88, tow2a, tow2b, towbb]", paths(ForgeRegistries.ITEMS));
        int missiles = 0, deploy = 0;
        // Only public fields holding a MissileRegistryEntry are counted, and each must map back to
        // an item registered under the same id; 9 of the 15 carry a model.
        for (Field f : MissileRegistry.class.getFields()) {
            if (!(f.get(null) instanceof MissileRegistry.MissileRegistryEntry e)) continue;
            missiles++;
            assertEquals(e.id, ((MissileItem) ForgeRegistries.ITEMS.getValue(TallyhoMod.asResource(e.id))).id);
            if (e.getModel().isPresent()) deploy++;
            // No entry's model may be the same object that mc.m_91304_().m_119409_() returns.
            assertNotSame(mc.m_91304_().m_119409_(), e.getModel().orElse(null));
        }
        assertEquals(15, missiles);
        assertEquals(9, deploy);
        assertEquals("[hydrostatic_shift, ripple_fire]", paths(ForgeRegistries.BLOCKS));
        assertEquals("[hydrostatic_shift]", paths(ForgeRegistries.BLOCK_ENTITY_TYPES));
        assertEquals("[missile, gun_mount, tripod, flexible_seat, laser_point, remote_camera, hull_mg, coax_mg, heli_chin_turret, remote_station,"
                + " targeting_pod]", paths(ForgeRegistries.ENTITY_TYPES));
        assertEquals("[aim9_lock, aim9_seek, bullet_whizz, bullet_impact]", paths(ForgeRegistries.SOUND_EVENTS));
        assertEquals(TallyhoMod.asResource("aim9_lock"), AllSounds.AIM9_LOCK.get().m_11660_());
        // On a fresh level the limit rule reads false.
        assertFalse(level.m_46469_().m_46170_(AllGameRules.RULE_LIMITF5).m_46223_());
        assertEquals(ModConfig.Type.CLIENT, ModLoadingContext.get().configs.get(0).type());
        assertFalse(AllConfigs.client().disableQuickExit.get());
        // The channel's message table is private, so it is read by reflection; 22 is the number of
        // packet types registered on it.
        Field messages = SimpleChannel.class.getDeclaredField("messages");
        messages.setAccessible(true);
        assertEquals(22, ((Map<?, ?>) messages.get(CreateTypePacketHandler.getChannel())).size());
        assertEquals(9, Host.keyMappings.size());
        assertTrue(Host.keyMappings.containsAll(java.util.List.of(KeyBinds.KEY_SMS_LAUNCH, KeyBinds.KEY_SMS_FOCUS, KeyBinds.SpecialFunctions.UP.key,
                KeyBinds.SpecialFunctions.DOWN.key, KeyBinds.SpecialFunctions.LEFT.key, KeyBinds.SpecialFunctions.RIGHT.key)));
        // Renderer names follow entity-type registry order, so each lines up with the type at the
        // same position above; the third, tripod, also gets GunMountRenderer.
        assertEquals("[MissileEntityRenderer, GunMountRenderer, GunMountRenderer, NoopRenderer, NoopRenderer, NoopRenderer, MGEntityRenderer, MGEntityRenderer,"
                + " HeliTurretRenderer, RemoteStationRenderer, TargetPodRenderer]", ForgeRegistries.ENTITY_TYPES.getValues().stream()
                .map(t -> Host.renderer(t).getClass().getSimpleName()).toList().toString());
    }
}
