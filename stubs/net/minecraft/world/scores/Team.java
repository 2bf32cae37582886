// Stand-in for Minecraft's Team (net.minecraft.world.scores), written for this project; not Mojang's code.
package net.minecraft.world.scores;

public abstract class Team {
    public abstract String m_5758_();
}
