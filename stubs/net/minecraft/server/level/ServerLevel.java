// Stand-in for Minecraft's ServerLevel (net.minecraft.server.level), written for this project; not Mojang's code.
package net.minecraft.server.level;

import java.util.*;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.ServerScoreboard;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    public ClientLevel clientMirror;
    private final Set<Integer> mirrored = new HashSet<>();

    public ServerLevel(MinecraftServer server) {
        super(false);
        this.server = server;
    }

    public MinecraftServer m_7654_() { return server; }

    public ServerScoreboard m_6188_() { return server.getScoreboard(); }

    @Override
    public List<ServerPlayer> m_6907_() {
        List<ServerPlayer> out = new ArrayList<>();
        for (Entity e : getAllEntities()) if (e instanceof ServerPlayer p) out.add(p);
        return out;
    }

    // Spawns a client copy of each new server entity (not players: the host connects those), then keeps
    // every copy in step; copies whose server entity is gone are discarded.
    public void syncToClient() {
        if (clientMirror == null) return;
        List<Entity> live = getAllEntities();
        Set<Integer> ids = new HashSet<>();
        for (Entity e : live) {
            ids.add(e.m_19879_());
            if (clientMirror.m_6815_(e.m_19879_()) == null && !(e instanceof Player) && mirrored.add(e.m_19879_()))
                ((ClientboundAddEntityPacket) e.m_5654_()).spawnOn(clientMirror);
        }
        for (Entity e : live) {
            Entity copy = clientMirror.m_6815_(e.m_19879_());
            if (copy == null) continue;
            copyState(e, copy);
            copy.m_20088_().assignValues(e.m_20088_().packDirty());
            Entity vehicle = e.m_20202_() == null ? null : clientMirror.m_6815_(e.m_20202_().m_19879_());
            if (vehicle == null) copy.m_8127_();
            else if (copy.m_20202_() != vehicle) copy.m_20329_(vehicle);
        }
        for (Iterator<Integer> it = mirrored.iterator(); it.hasNext(); ) {
            int id = it.next();
            if (ids.contains(id)) continue;
            Entity copy = clientMirror.m_6815_(id);
            if (copy != null) copy.m_146870_();
            it.remove();
        }
    }

    // Position, rotation and motion of a server entity onto its client copy.
    public static void copyState(Entity from, Entity to) {
        to.m_6034_(from.m_20185_(), from.m_20186_(), from.m_20189_());
        to.m_146922_(from.m_146908_());
        to.m_146926_(from.m_146909_());
        to.m_20256_(from.m_20184_());
    }
}
