// Stand-in for Minecraft's Packet (net.minecraft.network.protocol), written for this project; not Mojang's code.
package net.minecraft.network.protocol;

public interface Packet<T> {}
