/*
 * Renders the client copies of the mod's entities through their registered renderers into the
 * host's item render record. It checks which models are drawn, with which item, and where each
 * model's origin and forward axis land after posing. The helpers slice the shared render list from
 * its size before the call, so each result holds only that entity's draws. Tests cover turret,
 * tripod and missile poses over ticks, and the special model cache across bakes.
 */
package edn.stratodonut.tallyho.render;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.vertex.PoseStack;

import edn.stratodonut.tallyho.AllEntities;
import edn.stratodonut.tallyho.AllItems;
import edn.stratodonut.tallyho.HostTest;
import edn.stratodonut.tallyho.SpecialModels;
import edn.stratodonut.tallyho.entity.MountedMissileEntity;
import edn.stratodonut.tallyho.entity.TripodEntity;
import edn.stratodonut.tallyho.missile.MissileRegistry;

import java.util.List;

import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.ModelEvent;
import net.minecraftforge.host.Host;
import net.minecraftforge.registries.ForgeRegistries;

import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

class RenderTest extends HostTest {
    static double r(float v) {
        // Adding 0.0 turns -0.0 into 0.0, so expected strings never need a signed zero.
        return Math.round(v * 100) / 100.0 + 0.0;
    }

    /** What the client copy's renderer draws: model, stack item and where the model's origin lands. */
    @SuppressWarnings("unchecked")
    <T extends Entity> List<String> draw(Entity server) {
        // The client copy is found by the server entity's ID, so a tick must have synced it first.
        T e = (T) Host.clientLevel.m_6815_(server.m_19879_());
        List<ItemRenderer.Render> all = mc.m_91291_().renders;
        int n = all.size();
        // Renders with the arguments 0, 0, a fresh pose stack, null and 15; only entries appended
        // after n belong to this call.
        Host.renderer((EntityType<T>) e.m_6095_()).m_7392_(e, 0, 0, new PoseStack(), null, 15);
        return all.subList(n, all.size()).stream().map(x -> {
            // Transforming the zero vector by the pose gives where the model's origin lands.
            Vector3f origin = x.pose().transformPosition(new Vector3f());
            return x.model().location + " " + ForgeRegistries.ITEMS.getKey(x.stack().m_41720_()).getPath() + " " + r(origin.x) + " " + r(origin.y) + " " + r(origin.z);
        }).toList();
    }

    static String dir(Vector3f d) {
        return r(d.x) + " " + r(d.y) + " " + r(d.z);
    }

    static String dir(Vec3 v) {
        return dir(new Vector3f((float) v.f_82479_, (float) v.f_82480_, (float) v.f_82481_));
    }

    /** Like draw, with where each model's -z axis points: the gun renderers aim that axis along the look. */
    List<String> aims(Entity server) {
        List<ItemRenderer.Render> all = mc.m_91291_().renders;
        int n = all.size();
        // draw appends to the same list; the sublist from n re-reads those entries to take
        // directions instead of origins.
        draw(server);
        return all.subList(n, all.size()).stream().map(x -> x.model().location + " " + ForgeRegistries.ITEMS.getKey(x.stack().m_41720_()).getPath()
                + " " + dir(x.pose().transformDirection(new Vector3f(0, 0, -1)))).toList();
    }

    @Test // the gun, station, chin turret and pod renderers draw their models from the second tick, posed by yaw 90 and pitch 90
    void turretRenderers() {
        var kinds = List.of(AllEntities.HULL_MG, AllEntities.COAX_MG, AllEntities.REMOTE_STATION, AllEntities.HELI_CHIN_TURRET, AllEntities.TARGETING_POD);
        List<List<String>> drawn = kinds.stream().map(k -> {
            Entity e = spawn(k, 0, 100, 0);
            // Right after spawning, before any tick, nothing is drawn.
            assertEquals(List.of(), draw(e));
            e.m_146922_(90);
            // The pod keeps pitch 0; the others get pitch 90.
            e.m_146926_(k == AllEntities.TARGETING_POD ? 0 : 90);
            Host.tick(1);
            return draw(e);
        }).toList();
        String tgp = "tallyho:special/tgp_";
        // The two gun kinds draw one model each, while the station, chin turret and pod draw two
        // or three posed parts, all with the hull_mg stack item.
        assertEquals(List.of(
                List.of("minecraft:builtin/missing hull_mg -1.0 0.0 0.0"),
                List.of("minecraft:builtin/missing coax_mg -1.0 0.0 0.0"),
                List.of("tallyho:special/crows_turret hull_mg 0.0 0.5 0.0", "tallyho:special/crows_gun hull_mg 0.19 0.69 0.0"),
                List.of("tallyho:special/heli_turret_cage hull_mg -1.0 0.5 0.0", "tallyho:special/heli_turret_gun hull_mg 0.0 -0.5 0.0"),
                List.of(tgp + "body hull_mg 0.0 0.5 -1.25", tgp + "cradle hull_mg 0.0 0.5 -1.25", tgp + "cam hull_mg 1.25 0.5 0.0")), drawn);
        // the pod's camera points along its look: down, up, left and right
        Entity pod = spawn(AllEntities.TARGETING_POD, 0, 100, 0);
        // For four yaw and pitch pairs, the third drawn part, the camera, must point along the
        // client copy's m_20154_ vector.
        for (float[] look : new float[][]{{40, 60}, {40, -60}, {-90, 0}, {90, 0}}) {
            pod.m_146922_(look[0]);
            pod.m_146926_(look[1]);
            Host.tick(1);
            assertEquals(tgp + "cam hull_mg " + dir(Host.clientLevel.m_6815_(pod.m_19879_()).m_20154_()), aims(pod).get(2));
        }
    }

    @Test // a tripod draws its legs along its placed yaw, its ring along its rider's yaw, its bracket and gun along the rider's aim
    void gunMountRenderer() {
        // Placed at yaw 45, the legs' origin lands at (-0.71, 0, 0.71), which is 45 degrees round
        // from the ring's (-1, 0, 0) for the rider's yaw 90.
        TripodEntity t = TripodEntity.spawn(level, new BlockPos(0, 100, 0), 45);
        t.setMountedGun(AllItems.HULL_MG_ITEM.asStack());
        player.m_20329_(t);
        look(90, 30);
        // Two ticks so the client copies of the tripod and the rider have synced the look.
        Host.tick(2);
        String gunMount = "tallyho:special/gun_mount_", aim = dir(mc.f_91074_.m_20154_());
        assertEquals(List.of("tallyho:special/tripod_mount_legs gun_mount -0.71 0.0 0.71", gunMount + "ring gun_mount -1.0 0.0 0.0",
                gunMount + "bracket gun_mount " + aim, "minecraft:builtin/missing hull_mg " + aim), aims(t));
    }

    @Test // a launched missile draws its deploy model, scaled 1.5 and lowered by its hitbox, and its flame only while the motor burns
    void missileDeployAndFlame() {
        var entry = MissileRegistry.APKWS;
        MountedMissileEntity m = new MountedMissileEntity(AllEntities.MISSILE_ENTITY.get(), level, "apkws", entry.getItemEntry().get());
        m.m_6034_(0, 200, 0);
        m.m_146926_(-90);
        level.m_7967_(m);
        Host.tick(2);
        // Both the item model and the deploy model land at (0, 0, 1.35); the flame sits 0.75
        // lower.
        String item = "minecraft:builtin/missing apkws 0.0 0.0 1.35", deploy = "tallyho:item/missile/deploy/apkws apkws 0.0 0.0 1.35";
        assertEquals(List.of(item), draw(m));
        m.launch();
        var clientCopy = (MountedMissileEntity) Host.clientLevel.m_6815_(m.m_19879_());
        while (clientCopy.getTicksSinceLaunch() < 7) Host.tick(1);
        assertEquals(List.of(deploy, "tallyho:special/rocket_flame apkws 0.0 -0.75 1.35"), draw(m));
        Host.tick(1);
        assertEquals(List.of(deploy), draw(m));
    }

    @Test // every special model is baked; each stays cached until a bake completes; the missing model is never cached
    void specialModelsCachedUntilBake() {
        // Every special model resolves to something other than the m_119409_ model.
        for (SpecialModels m : SpecialModels.values()) assertNotSame(mc.m_91304_().m_119409_(), m.getModel());
        BakedModel flame = SpecialModels.ROCKET_FLAME.getModel();
        // Baking alone keeps the cached instance.
        mc.m_91304_().bake(Host.additionalModels);
        assertSame(flame, SpecialModels.ROCKET_FLAME.getModel());
        // Only the completed-bake event clears the cache; the next lookup gives a new instance
        // with the same location.
        Host.modBus.post(new ModelEvent.BakingCompleted());
        BakedModel rebaked = SpecialModels.ROCKET_FLAME.getModel();
        assertNotSame(flame, rebaked);
        assertEquals(flame.location, rebaked.location);
        // Baking without the extra models and then completing makes the lookup return the
        // m_119409_ model.
        mc.m_91304_().bake(List.of());
        Host.modBus.post(new ModelEvent.BakingCompleted());
        assertSame(mc.m_91304_().m_119409_(), SpecialModels.ROCKET_FLAME.getModel());
        // After a bake with the models back and no completion event, the lookup finds the model
        // again, so the m_119409_ fallback was not cached.
        mc.m_91304_().bake(Host.additionalModels);
        assertEquals(flame.location, SpecialModels.ROCKET_FLAME.getModel().location);
    }
}
