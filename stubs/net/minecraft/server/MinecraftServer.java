// Stand-in for Minecraft's MinecraftServer (net.minecraft.server), written for this project; not Mojang's code.
package net.minecraft.server;

import net.minecraft.server.bossevents.CustomBossEvents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;

// One server with one level (the overworld); the host drives its ticks.
public class MinecraftServer {
    private final ServerScoreboard scoreboard = new ServerScoreboard();
    private final PlayerList playerList = new PlayerList();
    private final CustomBossEvents bossEvents = new CustomBossEvents();
    private final ServerLevel overworld;

    public MinecraftServer() { overworld = new ServerLevel(this); }

    public ServerLevel overworld() { return overworld; }

    public PlayerList m_6846_() { return playerList; }

    public CustomBossEvents m_129901_() { return bossEvents; }

    public ServerScoreboard getScoreboard() { return scoreboard; }
}
