// Stand-in for Minecraft's EntityRenderDispatcher (net.minecraft.client.renderer.entity), written for this project; not Mojang's code.
package net.minecraft.client.renderer.entity;

import org.joml.Quaternionf;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;

public class EntityRenderDispatcher {
    /** The camera's rotation, from the camera entity's yaw and pitch (identity without one). */
    public Quaternionf m_253208_() {
        Entity camera = Minecraft.m_91087_().f_91075_;
        if (camera == null) return new Quaternionf();
        float degToRad = (float) Math.PI / 180f;
        return new Quaternionf().rotationYXZ(-camera.m_146908_() * degToRad, camera.m_146909_() * degToRad, 0);
    }
}
