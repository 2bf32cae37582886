// Stand-in for Minecraft's ModelManager (net.minecraft.client.resources.model), written for this project; not Mojang's code.
package net.minecraft.client.resources.model;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import net.minecraft.resources.ResourceLocation;

public class ModelManager {
    // flat item models (generated parent or front gui light) are not drawn as 3D blocks
    private static final Pattern FLAT = Pattern.compile(
            "\"parent\"\\s*:\\s*\"(minecraft:)?(item|builtin)/generated\"|\"gui_light\"\\s*:\\s*\"front\"");

    private final BakedModel missing = new BakedModel(new ResourceLocation("minecraft", "builtin/missing"), true);
    private final Map<ResourceLocation, BakedModel> models = new HashMap<>();

    /** Host: bakes every location whose models/<path>.json resource exists; the rest stay missing. */
    public void bake(Collection<ResourceLocation> locations) {
        models.clear();
        for (ResourceLocation loc : locations) {
            String path = "assets/" + loc.getNamespace() + "/models/" + loc.getPath() + ".json";
            try (InputStream in = ModelManager.class.getClassLoader().getResourceAsStream(path)) {
                if (in == null) continue;
                String json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                models.put(loc, new BakedModel(loc, !FLAT.matcher(json).find()));
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public BakedModel getModel(ResourceLocation location) {
        return models.getOrDefault(location, missing);
    }

    public BakedModel m_119409_() {
        return missing;
    }
}
