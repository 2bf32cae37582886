// Stand-in for Minecraft's SoundEvents (net.minecraft.sounds), written for this project; not Mojang's code.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    // The click an unloaded gun mount plays; the id is this stand-in's own.
    public static final SoundEvent f_12088_ = SoundEvent.m_262824_(new ResourceLocation("minecraft", "empty_click"));
}
