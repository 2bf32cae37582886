// Stand-in for Point Blank's AmmoItem (com.vicmatskiv.pointblank.item), written for this project; not Point Blank's code.
package com.vicmatskiv.pointblank.item;

import net.minecraft.world.item.Item;

/** Ammunition; projectile ammo carries the launch speed and gravity of its projectile. */
public class AmmoItem extends Item {
    private final double initialVelocity;
    private final double gravity;

    AmmoItem(Item.Properties properties, Builder builder) {
        super(properties);
        initialVelocity = builder.initialVelocity;
        gravity = builder.gravity;
    }

    public double getInitialVelocity() {
        return initialVelocity;
    }

    public double getGravity() {
        return gravity;
    }

    public static class Builder {
        private double initialVelocity;
        private String name;
        private double gravity;

        public Builder withName(String name) {
            this.name = name;
            return this;
        }

        public Builder withProjectileInitialVelocity(double initialVelocity) {
            this.initialVelocity = initialVelocity;
            return this;
        }

        public Builder withProjectileGravity(double gravity) {
            this.gravity = gravity;
            return this;
        }

        public AmmoItem build() {
            return new AmmoItem(new Item.Properties(), this);
        }
    }
}
