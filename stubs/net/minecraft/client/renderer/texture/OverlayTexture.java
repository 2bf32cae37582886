// Stand-in for Minecraft's OverlayTexture (net.minecraft.client.renderer.texture), written for this project; not Mojang's code.
package net.minecraft.client.renderer.texture;

public class OverlayTexture {
    /** Overlay coordinates u = 0, v = 10 packed as u | v << 16: no hurt or flash tint. */
    public static final int f_118083_ = 10 << 16;
}
