// Stand-in for Minecraft's InteractionResult (net.minecraft.world), written for this project; not Mojang's code.
package net.minecraft.world;

public enum InteractionResult {
    SUCCESS, CONSUME, PASS, FAIL
}
