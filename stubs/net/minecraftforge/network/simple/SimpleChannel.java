// Stand-in for Forge's SimpleChannel (net.minecraftforge.network.simple), written for this project; not Forge's code.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.server.ServerLifecycleHooks;

/** Delivers each message within the one JVM: encoded, decoded and handed to its consumer. */
public class SimpleChannel {
    private record Registration<M>(BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                                   BiConsumer<M, Supplier<NetworkEvent.Context>> consumer) {
    }

    private final Map<Class<?>, Registration<?>> messages = new HashMap<>();

    /**
     * The id and direction are ignored in this stub; Forge uses the id as the packet discriminator
     * and the direction to limit which side may receive the message.
     */
    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int id, NetworkDirection direction) {
        return new MessageBuilder<>(this, type);
    }

    /** Runs the message on the server with the server player of the client's player as sender. */
    public <M> void sendToServer(M message) {
        LocalPlayer local = Minecraft.m_91087_().f_91074_;
        ServerPlayer sender = local == null ? null : ServerLifecycleHooks.getCurrentServer().m_6846_().m_11314_().stream()
                .filter(p -> p.m_19879_() == local.m_19879_()).findFirst().orElse(null);
        deliver(message, new NetworkEvent.Context(sender));
    }

    /** Runs the message on the client when the client's player is among the target's players. */
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        LocalPlayer local = Minecraft.m_91087_().f_91074_;
        if (local != null && target.players().get().stream().anyMatch(p -> p.m_19879_() == local.m_19879_())) {
            deliver(message, new NetworkEvent.Context(null));
        }
    }

    @SuppressWarnings("unchecked")
    private <M> void deliver(M message, NetworkEvent.Context context) {
        Registration<M> reg = (Registration<M>) messages.get(message.getClass());
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        reg.encoder.accept(message, buf);
        // The consumer runs at once on the calling thread, where Forge would hand it the decoded
        // message later on its network thread.
        reg.consumer.accept(reg.decoder.apply(buf), () -> context);
    }

    public static class MessageBuilder<M> {
        private final SimpleChannel channel;
        private final Class<M> type;
        private BiConsumer<M, FriendlyByteBuf> encoder;
        private Function<FriendlyByteBuf, M> decoder;
        private BiConsumer<M, Supplier<NetworkEvent.Context>> consumer;

        MessageBuilder(SimpleChannel channel, Class<M> type) {
            this.channel = channel;
            this.type = type;
        }

        public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> encoder) {
            this.encoder = encoder;
            return this;
        }

        public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> decoder) {
            this.decoder = decoder;
            return this;
        }

        public MessageBuilder<M> consumerNetworkThread(BiConsumer<M, Supplier<NetworkEvent.Context>> consumer) {
            this.consumer = consumer;
            return this;
        }

        public void add() {
            channel.messages.put(type, new Registration<>(encoder, decoder, consumer));
        }
    }
}
