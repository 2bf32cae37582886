// Stand-in for Registrate's EntityBuilder (com.tterrag.registrate.builders), written for this project; not Registrate's code.
package com.tterrag.registrate.builders;

import com.tterrag.registrate.AbstractRegistrate;
import com.tterrag.registrate.util.entry.EntityEntry;
import com.tterrag.registrate.util.nullness.NonNullConsumer;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Chains each properties call after the earlier ones, then registers a supplier that applies them
 * to an entity type builder and builds it under its id.
 */
public class EntityBuilder<T extends Entity> {
    private final AbstractRegistrate<?> owner;
    private final String name;
    private final EntityType.EntityFactory<T> factory;
    private final MobCategory category;
    private NonNullConsumer<EntityType.Builder<T>> properties = b -> {};

    public EntityBuilder(AbstractRegistrate<?> owner, String name, EntityType.EntityFactory<T> factory, MobCategory category) {
        this.owner = owner;
        this.name = name;
        this.factory = factory;
        this.category = category;
    }

    public EntityBuilder<T> properties(NonNullConsumer<EntityType.Builder<T>> fn) {
        NonNullConsumer<EntityType.Builder<T>> before = properties;
        properties = b -> {
            before.accept(b);
            fn.accept(b);
        };
        return this;
    }

    public EntityEntry<T> register() {
        owner.add(ForgeRegistries.ENTITY_TYPES, name, () -> {
            EntityType.Builder<T> b = EntityType.Builder.of(factory, category);
            properties.accept(b);
            return b.build(owner.id(name).toString());
        });
        return new EntityEntry<>(owner.id(name));
    }
}
