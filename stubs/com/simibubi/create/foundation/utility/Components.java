// Stand-in for Create's Components (com.simibubi.create.foundation.utility), written for this project; not Create's code.
package com.simibubi.create.foundation.utility;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

public class Components {
    public static MutableComponent literal(String text) {
        return Component.m_237113_(text);
    }

    public static MutableComponent translatable(String key) {
        return Component.m_237115_(key);
    }
}
