// Stand-in for Minecraft's Stats (net.minecraft.stats), written for this project; not Mojang's code.
package net.minecraft.stats;

import net.minecraft.world.item.Item;

public class Stats {
    public static final StatType<Item> f_12982_ = new StatType<>();
}
