/*
 * Draws a targeting pod as three nested models: a body turned by the pod's base yaw, a cradle
 * rolled by entity.roll and a camera tilted by entity.pitch. Each stage adds its rotation on top
 * of the previous ones in a single pose, so the camera carries all three angles.
 */
package edn.stratodonut.tallyho.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import edn.stratodonut.tallyho.AllItems;
import edn.stratodonut.tallyho.SpecialModels;
import edn.stratodonut.tallyho.camera.entity.TargetingPodEntity;
import edn.stratodonut.tallyho.client.RenderUtil;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class TargetPodRenderer<T extends TargetingPodEntity> extends EntityRenderer<T> {

    public TargetPodRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public ResourceLocation m_5478_(TargetingPodEntity entity) {
        return null;
    }

    @Override
    public void m_7392_(TargetingPodEntity entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource renderTypeBuffer, int light) {
        if (entity.f_19797_ > 1){
            poseStack.m_85836_();
            ItemStack m = AllItems.HULL_MG_ITEM.asStack();
            poseStack.m_85837_(0, 0.5, 0);
            // yawTransform ends with a 1.25 shift along z, so the body and cradle are drawn 1.25
            // units from the point the yaw turns about.
            yawTransform(poseStack, entity.getBaseYaw(), false);
            RenderUtil.renderModel(SpecialModels.TGP_BODY.getModel(), m, poseStack, renderTypeBuffer, light, OverlayTexture.f_118083_);

            poseStack.m_252781_(Axis.f_252403_.m_252977_(entity.roll));
            RenderUtil.renderModel(SpecialModels.TGP_CRADLE.getModel(), m, poseStack, renderTypeBuffer, light, OverlayTexture.f_118083_);

            // Stepping back 1.25 along z, tilting and stepping forward again places the camera's
            // pivot 1.25 units behind its own origin rather than at it. With pitch 0, the camera
            // sits exactly where the cradle does.
            poseStack.m_252880_(0, 0, -1.25f);
            poseStack.m_252781_(Axis.f_252529_.m_252977_(entity.pitch));
            poseStack.m_252880_( 0, 0, 1.25f);
            RenderUtil.renderModel(SpecialModels.TGP_CAM.getModel(), m, poseStack, renderTypeBuffer, light, OverlayTexture.f_118083_);
            poseStack.m_85849_();
        }
    }

    /**
     * With undo false, this turns the pose by 180 degrees, then by -bYaw, then shifts 1.25 along
     * z. With undo true, it applies the inverse steps in reverse order (shift -1.25, +bYaw, then
     * -180), so the two cancel when the undo follows the forward call.
     */
    protected void yawTransform(PoseStack poseStack, float bYaw, boolean undo) {
        if (undo) {
            poseStack.m_252880_(0, 0, -1.25f);
            poseStack.m_252781_(Axis.f_252436_.m_252977_(bYaw));
            poseStack.m_252781_(Axis.f_252436_.m_252977_(-180));
        } else {
            poseStack.m_252781_(Axis.f_252436_.m_252977_(180));
            poseStack.m_252781_(Axis.f_252436_.m_252977_(-bYaw));
            poseStack.m_252880_(0, 0, 1.25f);
        }
    }
}
