// Stand-in for Minecraft's Pose (net.minecraft.world.entity), written for this project; not Mojang's code.
package net.minecraft.world.entity;

public enum Pose {
    STANDING, SWIMMING, CROUCHING
}
