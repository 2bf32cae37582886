// Stand-in for Minecraft's ServerPlayer (net.minecraft.server.level), written for this project; not Mojang's code.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public ServerGamePacketListenerImpl f_8906_;
    private Entity camera = this;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, profile);
    }

    public Entity m_8954_() { return camera; }

    /** Views through the given entity; null returns the view to the player. */
    public void m_9213_(Entity entity) { camera = entity == null ? this : entity; }
}
