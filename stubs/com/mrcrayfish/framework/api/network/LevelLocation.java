// Stand-in for MrCrayfish's Framework LevelLocation (com.mrcrayfish.framework.api.network), written for this project; not Framework's code.
package com.mrcrayfish.framework.api.network;

import net.minecraft.world.level.Level;

/** A point in a level and a range around it. */
public record LevelLocation(Level level, double x, double y, double z, double range) {
    public static LevelLocation create(Level level, double x, double y, double z, double range) {
        return new LevelLocation(level, x, y, z, range);
    }
}
