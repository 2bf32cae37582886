// Stand-in for Minecraft's MoverType (net.minecraft.world.entity), written for this project; not Mojang's code.
package net.minecraft.world.entity;

public enum MoverType {
    SELF, PLAYER
}
