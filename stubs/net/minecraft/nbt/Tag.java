// Stand-in for Minecraft's Tag (net.minecraft.nbt), written for this project; not Mojang's code.
package net.minecraft.nbt;

public interface Tag {
    Tag m_6426_();
}
