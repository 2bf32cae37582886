// Stand-in for Minecraft's TooltipFlag (net.minecraft.world.item), written for this project; not Mojang's code.
package net.minecraft.world.item;

public interface TooltipFlag {
    TooltipFlag NORMAL = () -> false;

    boolean isAdvanced();
}
