// Stand-in for Minecraft's CustomBossEvent (net.minecraft.server.bossevents), written for this project; not Mojang's code.
package net.minecraft.server.bossevents;

import net.minecraft.network.chat.Component;
import net.minecraft.world.BossEvent;

public class CustomBossEvent extends BossEvent {
    private int max = 100, value;

    public CustomBossEvent(Component name) { super(name); }

    public int m_136285_() { return max; }

    public void m_136278_(int max) { this.max = max; }

    public int m_136282_() { return value; }

    public void m_136264_(int value) { this.value = value; }
}
