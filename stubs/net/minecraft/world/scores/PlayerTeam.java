// Stand-in for Minecraft's PlayerTeam (net.minecraft.world.scores), written for this project; not Mojang's code.
package net.minecraft.world.scores;

public class PlayerTeam extends Team {
    private final String name;

    public PlayerTeam(Scoreboard scoreboard, String name) { this.name = name; }

    public String m_5758_() { return name; }
}
