// Stand-in for Minecraft's CustomBossEvents (net.minecraft.server.bossevents), written for this project; not Mojang's code.
package net.minecraft.server.bossevents;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class CustomBossEvents {
    private final Map<ResourceLocation, CustomBossEvent> events = new HashMap<>();

    public CustomBossEvent m_136297_(ResourceLocation id) { return events.get(id); }

    public CustomBossEvent m_136299_(ResourceLocation id, Component name) {
        CustomBossEvent e = new CustomBossEvent(name);
        events.put(id, e);
        return e;
    }
}
