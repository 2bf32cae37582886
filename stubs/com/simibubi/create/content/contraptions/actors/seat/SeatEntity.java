// Stand-in for Create's SeatEntity (com.simibubi.create.content.contraptions.actors.seat), written for this project; not Create's code.
package com.simibubi.create.content.contraptions.actors.seat;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/** An invisible entity sitting at a point; its passenger rides at that point. */
public class SeatEntity extends Entity {
    public SeatEntity(EntityType<?> type, Level level) {
        super(type, level);
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
    }
}
