// Stand-in for Minecraft's MutableComponent (net.minecraft.network.chat), written for this project; not Mojang's code.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;

// Text with a style and appended siblings; either a literal or a translation key with arguments.
public class MutableComponent implements Component {
    private final String text, key;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.f_131099_;

    MutableComponent(String text, String key, Object[] args) { this.text = text; this.key = key; this.args = args; }


    public MutableComponent m_6270_(Style s) { style = s; return this; }
    public MutableComponent m_130948_(Style s) { style = s.applyTo(style); return this; }
    public MutableComponent m_7220_(Component c) { siblings.add(c); return this; }
    public MutableComponent m_6879_() { return new MutableComponent(text, key, args); }

    public Style getStyle() { return style; }
    public List<Component> getSiblings() { return siblings; }

    public String getString() {
        StringBuilder sb = new StringBuilder(text != null ? text : key);
        for (Component c : siblings) sb.append(c.getString());
        return sb.toString();
    }

    public String toString() { return getString(); }
}
