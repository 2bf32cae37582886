// Stand-in for Minecraft's PacketSendListener (net.minecraft.network), written for this project; not Mojang's code.
package net.minecraft.network;

public interface PacketSendListener {}
