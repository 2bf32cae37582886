// Stand-in for Minecraft's ServerPlayer (net.minecraft.server.level), written for this project; not Mojang's code.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemCooldowns;

public class ServerPlayer extends Player {
    public ServerGamePacketListenerImpl f_8906_;
    private Entity camera = this;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, profile);
    }

    public Entity m_8954_() { return camera; }

    /** As the cooldown packet does, a cooldown started here starts on this player's client copy too. */
    @Override
    protected ItemCooldowns createItemCooldowns() {
        return new ItemCooldowns() {
            @Override
            protected void onCooldownStarted(Item item, int ticks) {
                if (m_9236_() instanceof ServerLevel s && s.clientMirror != null && s.clientMirror.m_6815_(m_19879_()) instanceof Player p)
                    p.m_36335_().m_41524_(item, ticks);
            }
        };
    }

    /** Views through the given entity; null returns the view to the player. */
    public void m_9213_(Entity entity) { camera = entity == null ? this : entity; }
}
