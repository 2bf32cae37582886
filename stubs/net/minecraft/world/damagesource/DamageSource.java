// Stand-in for Minecraft's DamageSource (net.minecraft.world.damagesource), written for this project; not Mojang's code.
package net.minecraft.world.damagesource;

public class DamageSource {
}
