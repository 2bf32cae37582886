// Stand-in for Minecraft's Registry (net.minecraft.core), written for this project; not Mojang's code.
package net.minecraft.core;

public class Registry<T> {
    public Holder<T> m_263177_(T value) { return Holder.direct(value); }
}
