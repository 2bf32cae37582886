// Stand-in for Minecraft's NeutralMob (net.minecraft.world.entity), written for this project; not Mojang's code.
package net.minecraft.world.entity;

public interface NeutralMob {
}
