// Stand-in for Minecraft's PacketFlow (net.minecraft.network.protocol), written for this project; not Mojang's code.
package net.minecraft.network.protocol;

public enum PacketFlow { SERVERBOUND, CLIENTBOUND }
