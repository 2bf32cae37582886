// Stand-in for Minecraft's PlayerList (net.minecraft.server.players), written for this project; not Mojang's code.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;

// The host adds each joining player to this list.
public class PlayerList {
    private final List<ServerPlayer> players = new ArrayList<>();

    public List<ServerPlayer> m_11314_() { return players; }
}
