// Stand-in for Minecraft's Holder (net.minecraft.core), written for this project; not Mojang's code.
package net.minecraft.core;

public interface Holder<T> {
    T value();

    static <T> Holder<T> direct(T value) { return () -> value; }
}
