// Stand-in for Minecraft's SoundManager (net.minecraft.client.sounds), written for this project; not Mojang's code.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;

/** Plays nothing: stop requests are recorded. */
public class SoundManager {
    public record Stopped(ResourceLocation sound, SoundSource source) {
    }

    public final List<Stopped> stopped = new ArrayList<>();

    public void m_120386_(ResourceLocation sound, SoundSource source) {
        stopped.add(new Stopped(sound, source));
    }
}
