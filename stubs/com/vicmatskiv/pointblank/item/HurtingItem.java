// Stand-in for Point Blank's HurtingItem (com.vicmatskiv.pointblank.item), written for this project; not Point Blank's code.
package com.vicmatskiv.pointblank.item;

import net.minecraft.world.item.Item;

/** An item that hurts what it hits, up to a range. */
public class HurtingItem extends Item {
    protected double maxShootingDistance;
    protected float damage;

    public HurtingItem(Item.Properties properties, Builder<?> builder) {
        super(properties);
        maxShootingDistance = builder.maxShootingDistance;
        damage = builder.damage;
    }

    public float getDamage() {
        return damage;
    }

    @SuppressWarnings("unchecked")
    public static class Builder<T extends Builder<T>> {
        double maxShootingDistance = 200;
        float damage = 5;

        public T withMaxShootingDistance(double distance) {
            maxShootingDistance = distance;
            return (T) this;
        }

        public T withDamage(float damage) {
            this.damage = damage;
            return (T) this;
        }
    }
}
