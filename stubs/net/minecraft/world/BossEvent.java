// Stand-in for Minecraft's BossEvent (net.minecraft.world), written for this project; not Mojang's code.
package net.minecraft.world;

import net.minecraft.network.chat.Component;

public abstract class BossEvent {
    public enum BossBarColor { WHITE, BLUE, RED }

    private Component name;
    private BossBarColor color = BossBarColor.WHITE;

    protected BossEvent(Component name) { this.name = name; }

    public Component getName() { return name; }

    public void m_6456_(Component name) { this.name = name; }

    public BossBarColor getColor() { return color; }

    public void m_6451_(BossBarColor color) { this.color = color; }
}
