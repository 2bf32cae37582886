/*
 * Draws a helicopter turret entity from two models: a cage turned by 180 degrees and the entity's
 * m_146908_ angle, then a gun tilted further by m_146909_. Both share one pose, so the gun
 * inherits every transform applied to the cage before its own tilt.
 */
package edn.stratodonut.tallyho.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import edn.stratodonut.tallyho.AllItems;
import edn.stratodonut.tallyho.SpecialModels;
import edn.stratodonut.tallyho.client.RenderUtil;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;

public class HeliTurretRenderer<T extends Entity> extends EntityRenderer<T> {
    public HeliTurretRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public ResourceLocation m_5478_(Entity entity) {
        // The render method draws baked models and never uses this value.
        return null;
    }

    public void m_7392_(Entity entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource renderTypeBuffer, int light) {
        // Nothing is drawn until f_19797_ exceeds 1.
        if (entity.f_19797_ > 1) {
            poseStack.m_85836_();
            ItemStack m = AllItems.HULL_MG_ITEM.asStack();
            poseStack.m_252781_(Axis.f_252436_.m_252977_(180));
            poseStack.m_252781_(Axis.f_252436_.m_252977_(-entity.m_146908_()));
            poseStack.m_85837_(0, 0.5, -1);
            RenderUtil.renderModel(SpecialModels.HELI_TURRET_CAGE.getModel(), m, poseStack, renderTypeBuffer, light, OverlayTexture.f_118083_);

            // Moving one unit along z, tilting and moving back places the gun's pivot one unit
            // from the cage origin rather than at it, so the barrel swings about that point.
            poseStack.m_252880_(0, 0, 1);
            poseStack.m_252781_(Axis.f_252529_.m_252977_(-entity.m_146909_()));
            poseStack.m_252880_( 0, 0, -1);
            RenderUtil.renderModel(SpecialModels.HELI_TURRET_GUN.getModel(), m, poseStack, renderTypeBuffer, light, OverlayTexture.f_118083_);
            // Pops the pose pushed at the start, so these rotations do not carry over to later
            // draws.
            poseStack.m_85849_();
        }
    }
}
