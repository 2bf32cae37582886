/*
 * Draws a gun mount: a tripod's legs turned by its base yaw, a ring turned by 180 degrees and the
 * mount's m_146908_, then a bracket tilted further by m_146909_ with the mounted gun's item model
 * on it. The ring, bracket and gun share one pose, so the gun follows the bracket.
 */
package edn.stratodonut.tallyho.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import edn.stratodonut.tallyho.AllItems;
import edn.stratodonut.tallyho.SpecialModels;
import edn.stratodonut.tallyho.client.RenderUtil;
import edn.stratodonut.tallyho.entity.GunMountEntity;
import edn.stratodonut.tallyho.entity.TripodEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class GunMountRenderer<T extends GunMountEntity> extends EntityRenderer<T> {
    public GunMountRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public ResourceLocation m_5478_(GunMountEntity entity) {
        return null;
    }

    public void m_7392_(GunMountEntity entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource renderTypeBuffer, int light) {
        if (entity.f_19797_ > 1) {
            poseStack.m_85836_();
            ItemStack m = AllItems.GUN_MOUNT_ITEM.asStack();
            poseStack.m_252781_(Axis.f_252436_.m_252977_(180));
            if (entity instanceof TripodEntity) {
                // The legs keep the yaw the tripod was placed with, whatever way the gun turns.
                poseStack.m_85836_();
                poseStack.m_252781_(Axis.f_252436_.m_252977_(-entity.getBaseYaw()));
                RenderUtil.renderModel(SpecialModels.TRIPOD_LEGS.getModel(), m, poseStack, renderTypeBuffer, light, OverlayTexture.f_118083_);
                poseStack.m_85849_();
            }
            poseStack.m_252781_(Axis.f_252436_.m_252977_(-entity.m_146908_()));
            RenderUtil.renderModel(SpecialModels.GUN_MOUNT_RING.getModel(), m, poseStack, renderTypeBuffer, light, OverlayTexture.f_118083_);

            poseStack.m_252781_(Axis.f_252529_.m_252977_(-entity.m_146909_()));
            RenderUtil.renderModel(SpecialModels.GUN_MOUNT_BRACKET.getModel(), m, poseStack, renderTypeBuffer, light, OverlayTexture.f_118083_);
            Minecraft.m_91087_().m_91291_().m_269128_(entity.getMountedGun(), ItemDisplayContext.NONE, light, OverlayTexture.f_118083_, poseStack, renderTypeBuffer, entity.m_9236_(), 0);
            poseStack.m_85849_();
        }
    }
}
