/*
 * Declares the extra client-side models that are loaded outside any block or item, each stored at
 * tallyho:special/<name>. registerAdditional adds every location to Forge's model loading.
 * getModel then fetches the baked model lazily and keeps it. BakingCompleted clears every cached
 * model, so the next getModel call looks up the newly baked one.
 */
package edn.stratodonut.tallyho;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.ModelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "tallyho", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public enum SpecialModels {

    GUN_MOUNT_RING("gun_mount_ring"),
    GUN_MOUNT_BRACKET("gun_mount_bracket"),
    TRIPOD_LEGS("tripod_mount_legs"),
    HELI_TURRET_GUN("heli_turret_gun"),
    HELI_TURRET_CAGE("heli_turret_cage"),
    CROWS_GUN("crows_gun"),
    CROWS_TURRET("crows_turret"),
    TGP_CAM("tgp_cam"),
    TGP_CRADLE("tgp_cradle"),
    TGP_BODY("tgp_body"),
    ROCKET_FLAME("rocket_flame");

    private final ResourceLocation modelLocation;

    /**
     * Null until the first successful lookup after a bake, and reset to null whenever baking
     * completes.
     */
    @OnlyIn(Dist.CLIENT)
    private BakedModel cachedModel;

    SpecialModels(String modelName) {
        // For example, "gun_mount_ring" becomes tallyho:special/gun_mount_ring.
        this.modelLocation = new ResourceLocation("tallyho", "special/" + modelName);
    }

    @OnlyIn(Dist.CLIENT)
    public BakedModel getModel() {
        if (cachedModel == null) {
            // Looks up the model by its registered location in the client model manager.
            BakedModel model = Minecraft.m_91087_().m_91304_().getModel(modelLocation);
            // The missing model is returned but not cached, so a later lookup can still find the real one
            if (model == Minecraft.m_91087_().m_91304_().m_119409_()) {
                return model;
            }
            cachedModel = model;
        }
        return cachedModel;
    }

    @SubscribeEvent
    @OnlyIn(Dist.CLIENT)
    public static void registerAdditional(ModelEvent.RegisterAdditional event) {
        // Every constant must be registered here, or its lookup yields only the missing model.
        for (SpecialModels model : SpecialModels.values()) {
            event.register(model.modelLocation);
        }
    }

    @SubscribeEvent
    @OnlyIn(Dist.CLIENT)
    public static void register(ModelEvent.BakingCompleted event) {
        for (SpecialModels model : SpecialModels.values()) {
            // Once a new bake finishes, a model cached from an earlier bake would otherwise go on
            // being returned.
            model.cachedModel = null;
        }
    }
}
