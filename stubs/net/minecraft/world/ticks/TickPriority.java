// Stand-in for Minecraft's TickPriority (net.minecraft.world.ticks), written for this project; not Mojang's code.
package net.minecraft.world.ticks;

// Earlier constants run first.
public enum TickPriority { EXTREMELY_HIGH, NORMAL }
