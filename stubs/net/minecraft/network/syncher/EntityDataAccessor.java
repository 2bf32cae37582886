// Stand-in for Minecraft's EntityDataAccessor (net.minecraft.network.syncher), written for this project; not Mojang's code.
package net.minecraft.network.syncher;

/** Key of one synced entity value: its id and how its values are copied. */
public record EntityDataAccessor<T>(int m_135015_, EntityDataSerializer<T> m_135016_) {
}
