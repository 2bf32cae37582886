// Stand-in for Forge's IEntityAdditionalSpawnData (net.minecraftforge.entity), written for this project; not Forge's code.
package net.minecraftforge.entity;

import net.minecraft.network.FriendlyByteBuf;

public interface IEntityAdditionalSpawnData {
    void writeSpawnData(FriendlyByteBuf buffer);

    void readSpawnData(FriendlyByteBuf additionalData);
}
