// Stand-in for Minecraft's PostChain (net.minecraft.client.renderer), written for this project; not Mojang's code.
package net.minecraft.client.renderer;

/** A post-processing shader chain; the host runs no shaders. */
public class PostChain {
}
