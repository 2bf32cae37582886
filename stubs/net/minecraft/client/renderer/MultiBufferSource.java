// Stand-in for Minecraft's MultiBufferSource (net.minecraft.client.renderer), written for this project; not Mojang's code.
package net.minecraft.client.renderer;

/** Vertex buffers; the host draws nothing into them. */
public interface MultiBufferSource {
}
