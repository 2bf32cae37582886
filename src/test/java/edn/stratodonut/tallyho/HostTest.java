package edn.stratodonut.tallyho;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.host.Host;

import org.joml.Quaterniond;
import org.joml.Vector3d;
import org.junit.jupiter.api.BeforeEach;
import org.valkyrienskies.core.api.ships.ServerShip;
import org.valkyrienskies.mod.common.VSGameUtilsKt;

/** Each test starts the stand-in host with the mod loaded, one player, Alice, connected and no stores panel. */
public abstract class HostTest {
    protected ServerLevel level;
    protected ServerPlayer player;
    protected Minecraft mc;

    @BeforeEach
    void startHost() throws Exception {
        // The stores panel is static client state that outlives each host start.
        java.lang.reflect.Field panel = edn.stratodonut.tallyho.missile.ShipStoresManagement.class.getDeclaredField("instance");
        panel.setAccessible(true);
        panel.set(null, null);
        Host.start();
        player = Host.addPlayer("Alice");
        level = Host.level;
        mc = Minecraft.m_91087_();
    }

    /** A press and release of the key, as a player taps it. */
    protected static void key(net.minecraft.client.KeyMapping k) {
        Host.pressKey(k);
        Host.releaseKey(k);
    }

    /** The client player leads: Host.tick copies its look to the server player. */
    protected void look(float yaw, float pitch) {
        for (var p : new net.minecraft.world.entity.Entity[]{player, mc.f_91074_}) {
            p.m_146922_(yaw);
            p.m_146926_(pitch);
        }
    }

    /** An entity of that kind added at x,y,z; one tick lets the client mirror it. */
    protected <T extends net.minecraft.world.entity.Entity> T spawn(java.util.function.Supplier<net.minecraft.world.entity.EntityType<T>> type, double x, double y, double z) {
        T e = type.get().m_20615_(level);
        e.m_6034_(x, y, z);
        level.m_7967_(e);
        Host.tick(1);
        return e;
    }

    /** A 9x1x9 stone deck in the shipyard at (1000000, 64, 0), its centre placed at x, y, z, unrotated. */
    protected ServerShip ship(String slug, double x, double y, double z) {
        BlockPos min = new BlockPos(1000000, 64, 0), max = new BlockPos(1000008, 64, 8);
        for (int x0 = 0; x0 <= 8; x0++)
            for (int z0 = 0; z0 <= 8; z0++) level.m_7731_(new BlockPos(1000000 + x0, 64, z0), Blocks.STONE.m_49966_(), 3);
        return VSGameUtilsKt.createShip(level, min, max, new Vector3d(x, y, z), new Quaterniond(), slug);
    }
}
