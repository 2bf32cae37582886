// Stand-in for Registrate's EntityEntry (com.tterrag.registrate.util.entry), written for this project; not Registrate's code.
package com.tterrag.registrate.util.entry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Looks its entity type up by id; create makes one in a level.
 */
public class EntityEntry<T extends Entity> extends RegistryEntry<EntityType<T>> {
    public EntityEntry(ResourceLocation id) {
        super(ForgeRegistries.ENTITY_TYPES, id);
    }

    public T create(Level level) {
        return get().m_20615_(level);
    }
}
