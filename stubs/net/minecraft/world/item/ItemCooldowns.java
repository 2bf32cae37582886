// Stand-in for Minecraft's ItemCooldowns (net.minecraft.world.item), written for this project; not Mojang's code.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

/** Per-item cooldowns in ticks, counted down by tick(). */
public class ItemCooldowns {
    private final Map<Item, Integer> remaining = new HashMap<>();

    public boolean m_41519_(Item item) { return remaining.getOrDefault(item, 0) > 0; }

    public void m_41524_(Item item, int ticks) {
        remaining.put(item, ticks);
        onCooldownStarted(item, ticks);
    }

    protected void onCooldownStarted(Item item, int ticks) {}

    public void tick() {
        remaining.replaceAll((item, t) -> t - 1);
        remaining.values().removeIf(t -> t <= 0);
    }
}
