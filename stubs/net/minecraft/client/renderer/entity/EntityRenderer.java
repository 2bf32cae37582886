// Stand-in for Minecraft's EntityRenderer (net.minecraft.client.renderer.entity), written for this project; not Mojang's code.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public abstract class EntityRenderer<T extends Entity> {
    protected final EntityRenderDispatcher f_114476_;

    protected EntityRenderer(EntityRendererProvider.Context context) {
        this.f_114476_ = context.entityRenderDispatcher();
    }

    public abstract ResourceLocation m_5478_(T entity);

    /**
     * Empty here, whereas Minecraft's render draws the entity's name tag when it should be shown.
     */
    public void m_7392_(T entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffers, int light) {
    }
}
