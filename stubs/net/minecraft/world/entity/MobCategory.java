// Stand-in for Minecraft's MobCategory (net.minecraft.world.entity), written for this project; not Mojang's code.
package net.minecraft.world.entity;

public enum MobCategory {
    MONSTER(false), MISC(true);

    private final boolean friendly;

    MobCategory(boolean friendly) { this.friendly = friendly; }

    public boolean m_21609_() { return friendly; }
}
