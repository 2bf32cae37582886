// Stand-in for Minecraft's ServerScoreboard (net.minecraft.server), written for this project; not Mojang's code.
package net.minecraft.server;

import net.minecraft.world.scores.Scoreboard;

public class ServerScoreboard extends Scoreboard {}
