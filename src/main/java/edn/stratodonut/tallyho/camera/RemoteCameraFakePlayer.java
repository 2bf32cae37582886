/*
 * Server-side Forge FakePlayer with one fixed profile and a packet listener that discards every
 * packet. The constructor installs CameraNetHandler, built on one shared static Connection, in
 * place of the normal listener. The overrides keep the player inert: opening a menu yields no id,
 * the pose-based height is zero, the boolean check always returns false, and finishing an item
 * only shrinks the stack. The display name comes from a translation key rather than the profile
 * name.
 */
package edn.stratodonut.tallyho.camera;

import com.mojang.authlib.GameProfile;
import com.simibubi.create.foundation.utility.Components;

import edn.stratodonut.tallyho.camera.entity.RemoteCameraEntity;

import java.util.OptionalInt;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.network.Connection;
import net.minecraft.network.PacketSendListener;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.util.FakePlayer;

import org.jetbrains.annotations.NotNull;

public class RemoteCameraFakePlayer extends FakePlayer {

    /**
     * One static Connection shared by every CameraNetHandler instance.
     */
    private static final Connection NETWORK_MANAGER = new Connection(PacketFlow.CLIENTBOUND);

    public RemoteCameraFakePlayer(ServerLevel level, @Nullable RemoteCameraEntity cam) {
        super(level, FAKE_PLAYER_PROFILE);
        // Replaces the listener field, so packets sent to this player go to the empty overrides
        // below.
        this.f_8906_ = new CameraNetHandler(level.m_7654_(), this);
    }

    /**
     * A constant UUID and name, so every instance carries the same identity.
     */
    public static final GameProfile FAKE_PLAYER_PROFILE = new GameProfile(UUID.fromString("B0FADEE5-4411-3475-ADD0-C4EA7E30D050"), "[Conductor]");

    @NotNull
    @Override
    public OptionalInt m_5893_(MenuProvider container) {
        return OptionalInt.empty();
    }

    @NotNull
    @Override
    public Component m_5446_() {
        return Components.translatable("tallyho.camera_name");
    }

    @Override
    public float m_20236_(@NotNull Pose poseIn) {
        return 0;
    }

    @Override
    public Vec3 m_20182_() {
        // Builds a new Vec3 from the three coordinate getters on each call.
        return new Vec3(m_20185_(), m_20186_(), m_20189_());
    }

    @Override
    public float m_36333_() {
        // Constant 0.015625F, which equals 1/64.
        return 0.015625F;
    }

    @Override
    public boolean m_36391_(boolean ignoreHunger) {
        return false;
    }

    @NotNull
    @Override
    public ItemStack m_5584_(@NotNull Level world, ItemStack stack) {
        // Shrinks the passed stack by one in place and returns that same object, so a count of 5
        // comes back as 4.
        stack.m_41774_(1);
        return stack;
    }

    private static class CameraNetHandler extends ServerGamePacketListenerImpl {
        public CameraNetHandler(MinecraftServer server, ServerPlayer player) {
            super(server, NETWORK_MANAGER, player);
        }

        /**
         * Both send paths are empty, so no packet goes out through this listener.
         */
        @Override
        public void m_9829_(@NotNull Packet<?> packetIn) {
            //noop
        }

        @Override
        public void m_243119_(Packet<?> packet, @Nullable PacketSendListener listener) {
            //noop
        }
    }
}
