// Stand-in for Minecraft's ItemRenderer (net.minecraft.client.renderer.entity), written for this project; not Mojang's code.
package net.minecraft.client.renderer.entity;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;
import org.joml.Matrix4f;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

/** Draws nothing: each item render is recorded with its model and a copy of its pose. */
public class ItemRenderer {
    public record Render(ItemStack stack, ItemDisplayContext context, BakedModel model, Matrix4f pose, int light, int overlay) {
    }

    private final ModelManager models;
    public final List<Render> renders = new ArrayList<>();

    public ItemRenderer(ModelManager models) {
        this.models = models;
    }

    /** The item's model, models/item/<item id>.json. */
    public BakedModel m_174264_(ItemStack stack, Level level, LivingEntity entity, int seed) {
        // Item overrides are not resolved, so level, entity and seed are ignored; Minecraft would
        // resolve them.
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        return id == null ? models.m_119409_() : models.getModel(new ResourceLocation(id.getNamespace(), "item/" + id.getPath()));
    }

    public void m_269128_(ItemStack stack, ItemDisplayContext context, int light, int overlay, PoseStack pose,
                          MultiBufferSource buffers, Level level, int seed) {
        m_115143_(stack, context, false, pose, buffers, light, overlay, m_174264_(stack, level, null, seed));
    }

    public void m_115143_(ItemStack stack, ItemDisplayContext context, boolean leftHand, PoseStack pose,
                          MultiBufferSource buffers, int light, int overlay, BakedModel model) {
        // Empty stacks are recorded too, whereas Minecraft renders nothing for them.
        renders.add(new Render(stack, context, model, new Matrix4f(pose.m_85850_().pose()), light, overlay));
    }
}
