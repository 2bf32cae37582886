// Stand-in for Flywheel's Backend (com.jozufozu.flywheel.backend), written for this project; not Flywheel's code.
package com.jozufozu.flywheel.backend;

import net.minecraft.client.Minecraft;

public class Backend {
    /** True while the client has a level and a player. */
    public static boolean isGameActive() {
        Minecraft mc = Minecraft.m_91087_();
        return mc != null && mc.f_91073_ != null && mc.f_91074_ != null;
    }
}
