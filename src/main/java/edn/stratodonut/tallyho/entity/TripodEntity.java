/*
 * A gun mount standing on a tripod. spawn stands it in the centre of the given block, on a seat
 * so that it turns with a ship it stands on, facing the given yaw, and lets its gun traverse 90
 * degrees either side of that yaw.
 */
package edn.stratodonut.tallyho.entity;

import edn.stratodonut.tallyho.AllEntities;
import edn.stratodonut.tallyho.camera.entity.FlexibleSeatEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;

public class TripodEntity extends GunMountEntity {
    public TripodEntity(EntityType<? extends TripodEntity> type, Level level) {
        super(type, level);
    }

    public static TripodEntity spawn(ServerLevel level, BlockPos pos, float yaw) {
        TripodEntity tripod = AllEntities.TRIPOD_ENTITY.create(level);
        Vec3 centre = Vec3.m_82512_(pos);
        tripod.m_146884_(centre);
        level.m_7967_(tripod);
        FlexibleSeatEntity.sitDown(level, centre, tripod);
        tripod.m_146922_(yaw);
        tripod.spawnPost(yaw, new Vec2(90, 90));
        return tripod;
    }
}
