// Stand-in for Minecraft's MenuProvider (net.minecraft.world), written for this project; not Mojang's code.
package net.minecraft.world;

public interface MenuProvider {
}
