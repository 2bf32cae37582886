// Stand-in for Minecraft's GuiGraphics (net.minecraft.client.gui), written for this project; not Mojang's code.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;
import org.joml.Matrix4f;

/** Draws nothing: each string is recorded with the pose it was drawn in. */
public class GuiGraphics {
    public record DrawnString(String text, int x, int y, int color, Matrix4f pose) {
    }

    private final PoseStack pose = new PoseStack();
    public final List<DrawnString> drawn = new ArrayList<>();

    public PoseStack m_280168_() {
        return pose;
    }

    public void m_280137_(Font font, String text, int x, int y, int color) {
        drawn.add(new DrawnString(text, x, y, color, new Matrix4f(pose.m_85850_().pose())));
    }
}
