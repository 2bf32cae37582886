// Stand-in for MrCrayfish's gun mod S2CMessageGunSound (com.mrcrayfish.guns.network.message), written for this project; not that mod's code.
package com.mrcrayfish.guns.network.message;

import com.mrcrayfish.framework.api.network.message.PlayMessage;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.phys.Vec3;

/** A gunshot heard by the client at the shooter's position. */
public class S2CMessageGunSound extends PlayMessage {
    private final ResourceLocation id;
    private final SoundSource category;
    private final float x, y, z, volume, pitch;

    public S2CMessageGunSound(ResourceLocation id, SoundSource category, float x, float y, float z, float volume, float pitch, int shooterId, boolean muzzle, boolean reload) {
        this.id = id;
        this.category = category;
        this.x = x; this.y = y; this.z = z;
        this.volume = volume;
        this.pitch = pitch;
    }

    @Override
    public void handle() {
        Minecraft.m_91087_().f_91073_.m_245747_(BlockPos.m_274446_(new Vec3(x, y, z)), SoundEvent.m_262824_(id), category, volume, pitch, false);
    }
}
