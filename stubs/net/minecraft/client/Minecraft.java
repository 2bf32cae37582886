// Stand-in for Minecraft's client (net.minecraft.client), written for this project; not Mojang's code.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.world.entity.Entity;

/** The client half of the host; the latest one made is the instance. */
public class Minecraft {
    private static Minecraft instance;

    public LocalPlayer f_91074_;
    public ClientLevel f_91073_;
    public Entity f_91075_;
    public final Options f_91066_ = new Options();
    public final GameRenderer f_91063_ = new GameRenderer();
    public final LevelRenderer f_91060_ = new LevelRenderer();
    public final Font f_91062_ = new Font();
    private final ModelManager modelManager = new ModelManager();
    private final ItemRenderer itemRenderer = new ItemRenderer(modelManager);
    private final SoundManager soundManager = new SoundManager();

    public Minecraft() {
        instance = this;
    }

    public static Minecraft m_91087_() {
        return instance;
    }

    /**
     * Only stores the camera, whereas Minecraft's setCameraEntity also has the game renderer check
     * the new camera's post effect.
     */
    public void m_91118_(Entity camera) {
        f_91075_ = camera;
    }

    public Entity m_91288_() {
        return f_91075_;
    }

    public ModelManager m_91304_() {
        return modelManager;
    }

    public ItemRenderer m_91291_() {
        return itemRenderer;
    }

    public SoundManager m_91106_() {
        return soundManager;
    }
}
