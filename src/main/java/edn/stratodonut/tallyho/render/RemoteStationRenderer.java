/*
 * Draws a remote weapon station entity as a turret base turned by 180 degrees and m_146908_, with
 * a gun on top that also tilts by m_146909_. Both models share one pose, so the gun follows the
 * base.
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

public class RemoteStationRenderer<T extends Entity> extends EntityRenderer<T> {
    public RemoteStationRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public ResourceLocation m_5478_(Entity entity) {
        return null;
    }

    public void m_7392_(Entity entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource renderTypeBuffer, int light) {
        // Nothing is drawn until f_19797_ exceeds 1.
        if (entity.f_19797_ > 1) {
            poseStack.m_85836_();
            ItemStack m = AllItems.HULL_MG_ITEM.asStack();
            poseStack.m_252781_(Axis.f_252436_.m_252977_(180));
            poseStack.m_252781_(Axis.f_252436_.m_252977_(-entity.m_146908_()));
            // Both models sit half a unit above the entity origin, because the shift precedes both
            // draws.
            poseStack.m_85837_(0, 0.5, 0);
            RenderUtil.renderModel(SpecialModels.CROWS_TURRET.getModel(), m, poseStack, renderTypeBuffer, light, OverlayTexture.f_118083_);

            // Moving up, tilting and moving back down places the gun's pivot 0.1875 units above
            // the base origin. Dropping either translation would swing the barrel about the wrong
            // point.
            poseStack.m_252880_(0, 0.1875f, 0);
            poseStack.m_252781_(Axis.f_252529_.m_252977_(-entity.m_146909_()));
            poseStack.m_252880_( 0, -0.1875f, 0);
            RenderUtil.renderModel(SpecialModels.CROWS_GUN.getModel(), m, poseStack, renderTypeBuffer, light, OverlayTexture.f_118083_);
            poseStack.m_85849_();
        }
    }
}
