// Stand-in for MrCrayfish's Framework FrameworkNetwork (com.mrcrayfish.framework.api.network), written for this project; not Framework's code.
package com.mrcrayfish.framework.api.network;

import com.mrcrayfish.framework.api.network.message.PlayMessage;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;

/** A play channel; a message reaches this client when its player is within the location's range. */
public class FrameworkNetwork {
    public void sendToNearbyPlayers(Supplier<LevelLocation> location, PlayMessage message) {
        LevelLocation loc = location.get();
        Player client = Minecraft.m_91087_().f_91074_;
        if (client == null) return;
        for (Player p : loc.level().m_6907_())
            if (p.m_19879_() == client.m_19879_() && p.m_20275_(loc.x(), loc.y(), loc.z()) <= loc.range() * loc.range()) message.handle();
    }
}
