// Stand-in for Registrate's AbstractRegistrate (com.tterrag.registrate), written for this project; not Registrate's code.
package com.tterrag.registrate;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import com.tterrag.registrate.builders.BlockBuilder;
import com.tterrag.registrate.builders.BlockEntityBuilder;
import com.tterrag.registrate.builders.EntityBuilder;
import com.tterrag.registrate.builders.ItemBuilder;
import com.tterrag.registrate.util.nullness.NonNullFunction;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

/** Collects entries and creates them each time RegisterEvent is posted for their registry. */
public abstract class AbstractRegistrate<S extends AbstractRegistrate<S>> {
    private final String modid;
    private final Map<IForgeRegistry<?>, List<Runnable>> pending = new LinkedHashMap<>();

    protected AbstractRegistrate(String modid) {
        this.modid = modid;
    }

    @SuppressWarnings("unchecked")
    public S registerEventListeners(IEventBus bus) {
        // Only RegisterEvent is hooked here, whereas Registrate's own registerEventListeners also
        // adds a data generation listener to the bus.
        bus.addListener((RegisterEvent event) ->
                pending.getOrDefault(event.getForgeRegistry(), List.of()).forEach(Runnable::run));
        return (S) this;
    }

    public ResourceLocation id(String name) {
        return new ResourceLocation(modid, name);
    }

    /** Builders call this from register(). */
    public <R, T extends R> void add(IForgeRegistry<R> registry, String name, Supplier<T> factory) {
        ResourceLocation id = id(name);
        pending.computeIfAbsent(registry, r -> new ArrayList<>()).add(() -> registry.register(id, factory.get()));
    }

    public <T extends Item> ItemBuilder<T> item(String name, NonNullFunction<Item.Properties, T> factory) {
        return new ItemBuilder<>(this, name, factory);
    }

    public <T extends Block> BlockBuilder<T> block(String name, NonNullFunction<BlockBehaviour.Properties, T> factory) {
        return new BlockBuilder<>(this, name, factory);
    }

    public <T extends BlockEntity> BlockEntityBuilder<T> blockEntity(String name, BlockEntityBuilder.BlockEntityFactory<T> factory) {
        return new BlockEntityBuilder<>(this, name, factory);
    }

    public <T extends Entity> EntityBuilder<T> entity(String name, EntityType.EntityFactory<T> factory, MobCategory category) {
        return new EntityBuilder<>(this, name, factory, category);
    }
}
