// Stand-in for Minecraft's LevelRenderer (net.minecraft.client.renderer), written for this project; not Mojang's code.
package net.minecraft.client.renderer;

/** Renders nothing: counts the full rebuilds asked for. */
public class LevelRenderer {
    public int allChangedCount;

    public void m_109818_() {
        allChangedCount++;
    }
}
