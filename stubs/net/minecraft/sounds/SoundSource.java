// Stand-in for Minecraft's SoundSource (net.minecraft.sounds), written for this project; not Mojang's code.
package net.minecraft.sounds;

public enum SoundSource { BLOCKS, HOSTILE, NEUTRAL, PLAYERS }
