/*
 * Draws a mounted missile from the item stack it carries, swapping in a deploy model from
 * MissileRegistry once the missile reports it is deployed. A model whose m_7539_ is false is
 * turned toward the camera. Other models are scaled, aimed with the entity's angles and offset by
 * the hitbox scale. While a RocketMotor is within its burn time after launch, a flame model is
 * drawn in the same transformed pose.
 */
package edn.stratodonut.tallyho.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import edn.stratodonut.tallyho.SpecialModels;
import edn.stratodonut.tallyho.client.RenderUtil;
import edn.stratodonut.tallyho.entity.MountedMissileEntity;
import edn.stratodonut.tallyho.missile.MissileRegistry;
import edn.stratodonut.tallyho.missile.motor.RocketMotor;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class MissileEntityRenderer<T extends MountedMissileEntity> extends EntityRenderer<T> {
    public MissileEntityRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public ResourceLocation m_5478_(T entity) {
        return null;
    }

    @Override
    public void m_7392_(T entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource renderTypeBuffer, int light) {
        if (entity.f_19797_ > 1) {
            ItemStack stack = entity.modelItem;
            ItemRenderer ir = Minecraft.m_91087_().m_91291_();
            BakedModel m = ir.m_174264_(stack, entity.m_9236_(), null, 0);
            // If the registry has no deploy model, the stack's own model stays in use.
            if (entity.isDeployed()) m = MissileRegistry.getDeployModel(entity).orElse(m);

            poseStack.m_85836_();
            // The branch tests the stack's model from RenderUtil, not the possibly swapped one.
            // The camera-facing path also renders the stack directly, so a deploy model appears
            // only on the aimed path.
            if (!RenderUtil.getModel(stack).m_7539_()) {
                poseStack.m_252781_(this.f_114476_.m_253208_());
                poseStack.m_252781_(Axis.f_252436_.m_252977_(180));
                Minecraft.m_91087_().m_91291_().m_269128_(stack, ItemDisplayContext.GROUND, light, OverlayTexture.f_118083_, poseStack, renderTypeBuffer, entity.m_9236_(), 0);
            } else {
                poseStack.m_85841_(1.5f, 1.5f, 1.5f);
                poseStack.m_252781_(Axis.f_252436_.m_252977_(180));
                poseStack.m_252781_(Axis.f_252436_.m_252977_(-entity.m_146908_()));
                poseStack.m_252781_(Axis.f_252529_.m_252977_(-entity.m_146909_()));
                // Vertical offset applied after scaling and rotation. Hitbox scale 2 gives -1 + 1
                // = 0 and scale 1 gives -0.5, in scaled units, so the actual shift is 1.5 times
                // that.
                poseStack.m_252880_(0, -1f + entity.getHitboxScale() * 0.5f, 0);
                ir.m_115143_(stack, ItemDisplayContext.GROUND, false, poseStack, renderTypeBuffer, light, OverlayTexture.f_118083_, m);

                //render flame
                if (entity.getMotor() instanceof RocketMotor motor && entity.getTicksSinceLaunch() > 0 && entity.getTicksSinceLaunch() <= motor.getBurnTime()) {
                    // The flame shows from the first tick after launch through the tick equal to
                    // the burn time. It moves by renderOffset along z from the missile's pose, so
                    // it keeps the missile's aim and scale.
                    poseStack.m_252880_(0, 0, motor.renderOffset);
                    ir.m_115143_(stack, ItemDisplayContext.GROUND, false, poseStack, renderTypeBuffer, light, OverlayTexture.f_118083_, SpecialModels.ROCKET_FLAME.getModel());
                }
            }
            poseStack.m_85849_();
        }
    }
}
