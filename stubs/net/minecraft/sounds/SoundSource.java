// Stand-in for Minecraft's SoundSource (net.minecraft.sounds), written for this project; not Mojang's code.
package net.minecraft.sounds;

public enum SoundSource { MASTER, MUSIC, RECORDS, WEATHER, BLOCKS, HOSTILE, NEUTRAL, PLAYERS, AMBIENT, VOICE }
