// Stand-in for MrCrayfish's gun mod Gun (com.mrcrayfish.guns.common), written for this project; not that mod's code.
package com.mrcrayfish.guns.common;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/** A gun's properties; ammo and extra damage live in the stack's tag. */
public class Gun {
    public final General general = new General();
    public final Projectile projectile = new Projectile();
    public final Sounds sounds = new Sounds();
    public final Display display = new Display();

    public General getGeneral() { return general; }
    public Projectile getProjectile() { return projectile; }
    public Sounds getSounds() { return sounds; }
    public Display getDisplay() { return display; }

    public static class General {
        /** Ticks between shots. */
        public int rate = 4;
        public int projectileAmount = 1;
        /** Spread cone half-angle in degrees. */
        public float spread;
        public boolean alwaysSpread;

        public int getRate() { return rate; }
        public int getProjectileAmount() { return projectileAmount; }
        public float getSpread() { return spread; }
        public boolean isAlwaysSpread() { return alwaysSpread; }
    }

    public static class Projectile {
        /** The ammo item, which picks the projectile factory. */
        public ResourceLocation item = new ResourceLocation("cgm", "basic_bullet");
        public boolean visible;
        public float damage = 5;
        /** Blocks per tick. */
        public double speed = 10;
        /** Ticks before the projectile expires. */
        public int life = 40;
        public boolean gravity;

        public ResourceLocation getItem() { return item; }
        public boolean isVisible() { return visible; }
    }

    public static class Sounds {
        public ResourceLocation fire = new ResourceLocation("cgm", "item.gun.fire");
        public ResourceLocation silencedFire;
        public ResourceLocation enchantedFire;

        public ResourceLocation getFire() { return fire; }
        public ResourceLocation getSilencedFire() { return silencedFire; }
        public ResourceLocation getEnchantedFire() { return enchantedFire; }
    }

    public static class Display {
        /** Muzzle flash size, null for none. */
        public Float flash;

        public Float getFlash() { return flash; }
    }

    public static boolean hasAmmo(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        return tag != null && (tag.m_128471_("IgnoreAmmo") || tag.m_128451_("AmmoCount") > 0);
    }

    public static float getAdditionalDamage(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        return tag == null ? 0 : tag.m_128457_("AdditionalDamage");
    }
}
