/*
 * The spot a laser designator marks, carrying the designator's code. Designators call place
 * every tick they keep the laser on; a point that is not refreshed for a few ticks removes itself
 * on the server. Seekers and support strikes look points up by code with find.
 */
package edn.stratodonut.tallyho.entity;

import edn.stratodonut.tallyho.AllEntities;

import java.util.Objects;
import java.util.Optional;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class LaserPointEntity extends Entity {
    private static final int LIFETIME = 5;
    /**
     * Half the size of the box searched for a designator's old point, enough for any designator
     * range in the mod.
     */
    private static final double SEARCH = 1024;

    private String code = "";
    private int ticksSinceRefresh = 0;

    public LaserPointEntity(EntityType<? extends LaserPointEntity> type, Level level) {
        super(type, level);
    }

    public static Optional<LaserPointEntity> find(Level level, AABB box, String code) {
        return level.m_45976_(LaserPointEntity.class, box).stream()
                .filter(p -> !p.m_213877_() && Objects.equals(p.code, code))
                .findFirst();
    }

    /**
     * Moves the point with this code to pos, or makes one there, and keeps it alive.
     */
    public static void place(Level level, Vec3 pos, String code) {
        LaserPointEntity point = find(level, AABB.m_165882_(pos, SEARCH * 2, SEARCH * 2, SEARCH * 2), code).orElse(null);
        if (point == null) {
            point = AllEntities.LASER_POINT.create(level);
            point.code = code;
            level.m_7967_(point);
        }
        point.m_146884_(pos);
        point.ticksSinceRefresh = 0;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!m_9236_().f_46443_ && ++ticksSinceRefresh > LIFETIME) {
            m_146870_();
        }
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    protected void m_7378_(CompoundTag nbt) {
        code = nbt.m_128461_("Code");
    }

    @Override
    protected void m_7380_(CompoundTag nbt) {
        nbt.m_128359_("Code", code);
    }
}
