// Stand-in for Minecraft's Component (net.minecraft.network.chat), written for this project; not Mojang's code.
package net.minecraft.network.chat;

public interface Component {
    static MutableComponent m_237113_(String text) { return new MutableComponent(text, null, new Object[0]); }
    static MutableComponent m_237115_(String key) { return new MutableComponent(null, key, new Object[0]); }
    static MutableComponent m_237110_(String key, Object... args) { return new MutableComponent(null, key, args); }

    // Literal text, or the key of a translatable one (no language table here), then the siblings.
    String getString();
    Style getStyle();
    MutableComponent m_6879_();
}
