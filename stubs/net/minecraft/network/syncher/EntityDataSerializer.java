// Stand-in for Minecraft's EntityDataSerializer (net.minecraft.network.syncher), written for this project; not Mojang's code.
package net.minecraft.network.syncher;

/** Copies a synced value so the client copy does not share it with the server entity. */
public interface EntityDataSerializer<T> {
    T copy(T value);
}
