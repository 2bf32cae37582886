/*
 * The mod's entity types, all in the MISC category and built from each class's (type, level)
 * constructor. On the client, registerRenderers gives the missile, machine guns, chin turret,
 * remote station, targeting pod and gun mounts their renderers and every other type a renderer
 * that draws nothing.
 */
package edn.stratodonut.tallyho;

import com.tterrag.registrate.util.entry.EntityEntry;

import edn.stratodonut.tallyho.camera.entity.CoaxMachineGunEntity;
import edn.stratodonut.tallyho.camera.entity.FlexibleSeatEntity;
import edn.stratodonut.tallyho.camera.entity.HeliChinTurretEntity;
import edn.stratodonut.tallyho.camera.entity.HullMachineGunEntity;
import edn.stratodonut.tallyho.camera.entity.RemoteCameraEntity;
import edn.stratodonut.tallyho.camera.entity.RemoteStationEntity;
import edn.stratodonut.tallyho.camera.entity.TargetingPodEntity;
import edn.stratodonut.tallyho.entity.GunMountEntity;
import edn.stratodonut.tallyho.entity.LaserPointEntity;
import edn.stratodonut.tallyho.entity.MountedMissileEntity;
import edn.stratodonut.tallyho.entity.TripodEntity;
import edn.stratodonut.tallyho.render.GunMountRenderer;
import edn.stratodonut.tallyho.render.HeliTurretRenderer;
import edn.stratodonut.tallyho.render.MGEntityRenderer;
import edn.stratodonut.tallyho.render.MissileEntityRenderer;
import edn.stratodonut.tallyho.render.RemoteStationRenderer;
import edn.stratodonut.tallyho.render.TargetPodRenderer;

import net.minecraft.client.renderer.entity.NoopRenderer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.EntityRenderersEvent;

/**
 * Holds each entity type as a static entry that is created when the class first loads. The empty
 * register() only forces that load, so the entries reach REGISTRATE before it registers anything.
 * registerRenderers is client-only and runs later on the mod bus. It resolves each entry with
 * get(), so it relies on the entity types already being registered. Several types share one
 * renderer class, and three get NoopRenderer.
 */
public class AllEntities {
    public static final EntityEntry<MountedMissileEntity> MISSILE_ENTITY = register("missile", MountedMissileEntity::new);
    public static final EntityEntry<GunMountEntity> GUN_MOUNT_ENTITY = register("gun_mount", GunMountEntity::new);
    public static final EntityEntry<TripodEntity> TRIPOD_ENTITY = register("tripod", TripodEntity::new);
    public static final EntityEntry<FlexibleSeatEntity> FLEXIBLE_SEAT = register("flexible_seat", FlexibleSeatEntity::new);
    public static final EntityEntry<LaserPointEntity> LASER_POINT = register("laser_point", LaserPointEntity::new);
    public static final EntityEntry<RemoteCameraEntity> REMOTE_CAMERA = register("remote_camera", RemoteCameraEntity::new);
    public static final EntityEntry<HullMachineGunEntity> HULL_MG = register("hull_mg", HullMachineGunEntity::new);
    public static final EntityEntry<CoaxMachineGunEntity> COAX_MG = register("coax_mg", CoaxMachineGunEntity::new);
    public static final EntityEntry<HeliChinTurretEntity> HELI_CHIN_TURRET = register("heli_chin_turret", HeliChinTurretEntity::new);
    public static final EntityEntry<RemoteStationEntity> REMOTE_STATION = register("remote_station", RemoteStationEntity::new);
    public static final EntityEntry<TargetingPodEntity> TARGETING_POD = register("targeting_pod", TargetingPodEntity::new);

    /**
     * Each entity type is built with only its name, its (type, level) constructor and
     * MobCategory.MISC. The name becomes the registry path under REGISTRATE's mod id, so "missile"
     * becomes tallyho:missile.
     */
    private static <T extends Entity> EntityEntry<T> register(String name, EntityType.EntityFactory<T> factory) {
        return TallyhoMod.REGISTRATE.entity(name, factory, MobCategory.MISC).register();
    }

    /**
     * The body is empty on purpose. The call makes the JVM run the static field initialisers
     * above, and that is the step that queues every entry with REGISTRATE.
     */
    public static void register() {
    }

    /**
     * Marked client-only because it refers to renderer classes. TallyhoMod adds it as a mod bus
     * listener only on the client.
     */
    @OnlyIn(Dist.CLIENT)
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(MISSILE_ENTITY.get(), MissileEntityRenderer::new);
        event.registerEntityRenderer(HULL_MG.get(), MGEntityRenderer::new);
        // The coax gun reuses the hull gun's renderer, just as CoaxMachineGunEntity extends
        // HullMachineGunEntity.
        event.registerEntityRenderer(COAX_MG.get(), MGEntityRenderer::new);
        event.registerEntityRenderer(HELI_CHIN_TURRET.get(), HeliTurretRenderer::new);
        event.registerEntityRenderer(REMOTE_STATION.get(), RemoteStationRenderer::new);
        event.registerEntityRenderer(TARGETING_POD.get(), TargetPodRenderer::new);
        event.registerEntityRenderer(GUN_MOUNT_ENTITY.get(), GunMountRenderer::new);
        // The tripod is drawn by the same renderer as the gun mount.
        event.registerEntityRenderer(TRIPOD_ENTITY.get(), GunMountRenderer::new);
        // The seat, laser point and remote camera still need a renderer registered, but they have
        // nothing to draw, so each gets NoopRenderer.
        event.registerEntityRenderer(FLEXIBLE_SEAT.get(), NoopRenderer::new);
        event.registerEntityRenderer(LASER_POINT.get(), NoopRenderer::new);
        event.registerEntityRenderer(REMOTE_CAMERA.get(), NoopRenderer::new);
    }
}
