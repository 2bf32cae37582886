// Stand-in for Flywheel's PartialModel (com.jozufozu.flywheel.core), written for this project; not Flywheel's code.
package com.jozufozu.flywheel.core;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.event.ModelEvent;

/** A model loaded on its own, outside any block or item. */
public class PartialModel {
    private static final List<PartialModel> ALL = new ArrayList<>();
    private final ResourceLocation location;

    public PartialModel(ResourceLocation location) {
        this.location = location;
        ALL.add(this);
    }

    /** The host calls this with the mod's RegisterAdditional event, as Flywheel does. */
    public static void onModelRegistry(ModelEvent.RegisterAdditional event) {
        ALL.forEach(p -> event.register(p.location));
    }

    public BakedModel get() {
        return Minecraft.m_91087_().m_91304_().getModel(location);
    }
}
