/*
 * A helicopter chin turret: a stabilised gun hung below its sight. Its range, synced to clients,
 * sets where the gun's shots cross the sight line, so the gun fires from below the sight toward
 * the point that far along the look.
 */
package edn.stratodonut.tallyho.camera.entity;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class HeliChinTurretEntity extends RemoteStationEntity {
    private static final EntityDataAccessor<Integer> DATA_RANGE = SynchedEntityData.m_135353_(HeliChinTurretEntity.class, EntityDataSerializers.INT);
    /**
     * The gun sits this far from the sight, in the turret's ship frame.
     */
    private static final Vec3 GUN_OFFSET = new Vec3(0, -0.5, 0);

    public HeliChinTurretEntity(EntityType<?> type, Level level) {
        super(type, level);
    }

    public int getRange() {
        return f_19804_.m_135370_(DATA_RANGE);
    }

    public void setRange(int range) {
        f_19804_.m_135381_(DATA_RANGE, Math.max(1, range));
    }

    @Override
    public void handleShoot(ServerPlayer player) {
        Vec3 sight = worldPos();
        Vec3 gun = sight.m_82549_(toWorld(GUN_OFFSET));
        Vec3 target = sight.m_82549_(toWorld(m_20154_()).m_82490_(getRange()));
        fire(player, getGun(), gun, target.m_82546_(gun).m_82541_());
    }

    @Override
    protected void m_8097_() {
        f_19804_.m_135372_(DATA_RANGE, 200);
    }
}
