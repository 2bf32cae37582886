/*
 * Client helpers that look up an item stack's baked model and draw a baked model through the item
 * renderer.
 */
package edn.stratodonut.tallyho.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class RenderUtil {

    public static BakedModel getModel(ItemStack stack) {
        return Minecraft.m_91087_().m_91291_().m_174264_(stack, null, null, 0);
    }

    public static void renderModel(BakedModel model, ItemStack stack, PoseStack poseStack, MultiBufferSource buffer, int light, int overlay) {
        Minecraft.m_91087_().m_91291_().m_115143_(stack, ItemDisplayContext.NONE, false, poseStack, buffer, light, overlay, model);
    }
}
