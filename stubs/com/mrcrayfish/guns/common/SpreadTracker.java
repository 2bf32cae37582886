// Stand-in for MrCrayfish's gun mod SpreadTracker (com.mrcrayfish.guns.common), written for this project; not that mod's code.
package com.mrcrayfish.guns.common;

import com.mrcrayfish.guns.item.GunItem;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.entity.player.Player;

/** Per player and gun: spread grows over shots fired in quick succession (within 10 ticks), up to full after 5. */
public class SpreadTracker {
    private static final Map<Player, SpreadTracker> TRACKERS = new WeakHashMap<>();
    private final Map<GunItem, int[]> shots = new HashMap<>(); // {tick of last shot, shots in a row}

    public static SpreadTracker get(Player player) {
        return TRACKERS.computeIfAbsent(player, p -> new SpreadTracker());
    }

    public void update(Player player, GunItem item) {
        int[] streak = shots.computeIfAbsent(item, i -> new int[]{Integer.MIN_VALUE / 2, 0});
        streak[1] = player.f_19797_ - streak[0] <= 10 ? Math.min(streak[1] + 1, 5) : 1;
        streak[0] = player.f_19797_;
    }

    public float getSpread(GunItem item) {
        int[] streak = shots.get(item);
        return streak == null ? 0 : streak[1] / 5f;
    }
}
