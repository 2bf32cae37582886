// Stand-in for Minecraft's ClientGamePacketListener (net.minecraft.network.protocol.game), written for this project; not Mojang's code.
package net.minecraft.network.protocol.game;

public interface ClientGamePacketListener {}
