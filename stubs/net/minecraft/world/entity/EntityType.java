// Stand-in for Minecraft's EntityType (net.minecraft.world.entity), written for this project; not Mojang's code.
package net.minecraft.world.entity;

import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    public static final EntityType<ItemEntity> ITEM = Builder.<ItemEntity>of(ItemEntity::new, MobCategory.MISC).sized(0.25F, 0.25F).build("item");
    public static final EntityType<Player> PLAYER = Builder.<Player>of(null, MobCategory.MISC).sized(0.6F, 1.8F).build("player");

    private final EntityFactory<T> factory;
    private final MobCategory category;
    private final float width, height;
    private final String id;

    private EntityType(EntityFactory<T> factory, MobCategory category, float width, float height, String id) {
        this.factory = factory;
        this.category = category;
        this.width = width;
        this.height = height;
        this.id = id;
    }

    /** Makes a new entity of this type in the level; null for types that cannot be made this way (players). */
    public T m_20615_(Level level) {
        // Unlike Minecraft, this stub does not first check that the type's feature flags are
        // enabled in the level, a check that gives null there when they are not.
        return factory == null ? null : factory.create(this, level);
    }

    public MobCategory m_20674_() { return category; }

    public float width() { return width; }

    public float height() { return height; }

    public String id() { return id; }

    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private final MobCategory category;
        private float width = 0.6F, height = 1.8F;

        private Builder(EntityFactory<T> factory, MobCategory category) {
            this.factory = factory;
            this.category = category;
        }

        public static <T extends Entity> Builder<T> of(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>(factory, category);
        }

        public Builder<T> sized(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public EntityType<T> build(String id) {
            return new EntityType<>(factory, category, width, height, id);
        }
    }
}
