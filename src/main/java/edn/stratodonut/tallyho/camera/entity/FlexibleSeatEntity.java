/*
 * A Create seat that can sit at any point, not only on a seat block. sitDown places one at the
 * given point and makes the entity ride it; the passenger sits at the seat's exact position,
 * carried into the world when the seat is in a ship's shipyard. An empty seat removes itself.
 */
package edn.stratodonut.tallyho.camera.entity;

import com.simibubi.create.content.contraptions.actors.seat.SeatEntity;

import edn.stratodonut.tallyho.AllEntities;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.valkyrienskies.core.api.ships.Ship;
import org.valkyrienskies.mod.common.VSGameUtilsKt;
import org.valkyrienskies.mod.common.util.VectorConversionsMCKt;

public class FlexibleSeatEntity extends SeatEntity {
    public FlexibleSeatEntity(EntityType<?> type, Level level) {
        super(type, level);
    }

    public static void sitDown(Level level, Vec3 pos, Entity entity) {
        FlexibleSeatEntity seat = AllEntities.FLEXIBLE_SEAT.create(level);
        seat.m_146884_(pos);
        level.m_7967_(seat);
        entity.m_20329_(seat);
    }

    @Override
    public void m_7332_(Entity passenger) {
        Vec3 pos = m_20182_();
        Ship ship = VSGameUtilsKt.getShipManaging(this);
        if (ship != null) {
            pos = VectorConversionsMCKt.toMinecraft(ship.getShipToWorld().transformPosition(VectorConversionsMCKt.toJOML(pos)));
        }
        passenger.m_146884_(pos);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!m_9236_().f_46443_ && m_146895_() == null) {
            m_146870_();
        }
    }
}
