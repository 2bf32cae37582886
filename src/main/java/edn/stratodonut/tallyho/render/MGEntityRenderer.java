/*
 * Draws a machine-gun entity as an item model, using the coax item for CoaxMachineGunEntity and
 * the hull item for every other entity. The model's m_7539_ result picks one of two paths. A model
 * that reports false is turned to face the camera and drawn in the ground display context. Any
 * other model is aimed with the entity's angles and drawn with no display transform.
 */
package edn.stratodonut.tallyho.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import edn.stratodonut.tallyho.AllItems;
import edn.stratodonut.tallyho.camera.entity.CoaxMachineGunEntity;
import edn.stratodonut.tallyho.client.RenderUtil;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class MGEntityRenderer<T extends Entity> extends EntityRenderer<T> {
    public MGEntityRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public ResourceLocation m_5478_(Entity entity) {
        return null;
    }

    public void m_7392_(Entity entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource renderTypeBuffer, int light) {
        if (entity.f_19797_ > 1) {
            ItemStack s = entity instanceof CoaxMachineGunEntity ? AllItems.COAX_MG_ITEM.asStack() : AllItems.HULL_MG_ITEM.asStack();
            poseStack.m_85836_();
            if (!RenderUtil.getModel(s).m_7539_()) {
                // Uses the dispatcher's camera orientation, so on this path the item always faces
                // the viewer and the entity's own angles are ignored.
                poseStack.m_252781_(this.f_114476_.m_253208_());
                poseStack.m_252781_(Axis.f_252436_.m_252977_(180));
                Minecraft.m_91087_().m_91291_().m_269128_(s, ItemDisplayContext.GROUND, light, OverlayTexture.f_118083_, poseStack, renderTypeBuffer, entity.m_9236_(), 0);
            } else {
                poseStack.m_252781_(Axis.f_252436_.m_252977_(180));
                // The m_146908_ turn comes before the m_146909_ tilt about a second axis, so the
                // tilt acts within the already-turned frame.
                poseStack.m_252781_(Axis.f_252436_.m_252977_(-entity.m_146908_()));
                poseStack.m_252781_(Axis.f_252529_.m_252977_(-entity.m_146909_()));
                // The one-unit shift comes after the rotations, so it moves along the rotated
                // frame and follows the gun's tilt.
                poseStack.m_252880_(0, 1, 0);
                Minecraft.m_91087_().m_91291_().m_269128_(s, ItemDisplayContext.NONE, light, OverlayTexture.f_118083_, poseStack, renderTypeBuffer, entity.m_9236_(), 0);
            }
            // Pops the pose pushed above, so neither path leaves transforms behind for later
            // draws.
            poseStack.m_85849_();
        }
    }


}
