// Stand-in for Minecraft's Style (net.minecraft.network.chat), written for this project; not Mojang's code.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

// Immutable text style; null fields are unset and inherit.
public class Style {
    public static final Style f_131099_ = new Style(null, null);

    private final ChatFormatting color;
    private final Boolean italic;

    private Style(ChatFormatting color, Boolean italic) { this.color = color; this.italic = italic; }

    public Style m_131140_(ChatFormatting color) { return new Style(color, italic); }
    public Style m_131155_(Boolean italic) { return new Style(color, italic); }

    // This style's set fields over the other's.
    public Style applyTo(Style other) {
        return new Style(color != null ? color : other.color, italic != null ? italic : other.italic);
    }

    public ChatFormatting getColor() { return color; }

    public boolean equals(Object o) { return o instanceof Style s && s.color == color && java.util.Objects.equals(s.italic, italic); }
    public int hashCode() { return java.util.Objects.hash(color, italic); }
}
