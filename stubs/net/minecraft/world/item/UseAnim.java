// Stand-in for Minecraft's UseAnim (net.minecraft.world.item), written for this project; not Mojang's code.
package net.minecraft.world.item;

public enum UseAnim {
    NONE, SPYGLASS
}
