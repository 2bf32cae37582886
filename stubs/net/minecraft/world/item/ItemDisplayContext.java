// Stand-in for Minecraft's ItemDisplayContext (net.minecraft.world.item), written for this project; not Mojang's code.
package net.minecraft.world.item;

public enum ItemDisplayContext {
    NONE, GROUND
}
