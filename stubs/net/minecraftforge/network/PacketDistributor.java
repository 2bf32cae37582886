// Stand-in for Forge's PacketDistributor (net.minecraftforge.network), written for this project; not Forge's code.
package net.minecraftforge.network;

import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * TRACKING_ENTITY here picks every player in the entity's level, whereas Forge picks only players
 * tracking the entity, so distance never limits delivery.
 */
public class PacketDistributor<T> {
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>(p -> List.of(p.get()));
    /** Players in the entity's level, the entity itself excluded. */
    public static final PacketDistributor<Entity> TRACKING_ENTITY = new PacketDistributor<>(e ->
            players().filter(p -> p.m_9236_() == e.get().m_9236_() && p != e.get()).toList());
    public static final PacketDistributor<Void> ALL = new PacketDistributor<>(v -> players().toList());

    private final Function<Supplier<T>, List<ServerPlayer>> resolver;

    private PacketDistributor(Function<Supplier<T>, List<ServerPlayer>> resolver) {
        this.resolver = resolver;
    }

    private static Stream<ServerPlayer> players() {
        return ServerLifecycleHooks.getCurrentServer().m_6846_().m_11314_().stream();
    }

    public PacketTarget with(Supplier<T> input) {
        return new PacketTarget(() -> resolver.apply(input));
    }

    public PacketTarget noArg() {
        return new PacketTarget(() -> resolver.apply(() -> null));
    }

    public record PacketTarget(Supplier<List<ServerPlayer>> players) {
    }

    public record TargetPoint(double x, double y, double z, double r2, ResourceKey<Level> dim) {
    }
}
