// Stand-in for MrCrayfish's gun mod ProjectileEntity (com.mrcrayfish.guns.entity), written for this project; not that mod's code.
package com.mrcrayfish.guns.entity;

import com.mrcrayfish.guns.common.Gun;
import com.mrcrayfish.guns.common.SpreadTracker;
import com.mrcrayfish.guns.item.GunItem;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/** A bullet: leaves the shooter's eye along its look (spread by the gun), flies straight and stops at a block. */
public class ProjectileEntity extends Entity {
    public static final EntityType<ProjectileEntity> TYPE = EntityType.Builder.<ProjectileEntity>of(ProjectileEntity::new, MobCategory.MISC).sized(0.25F, 0.25F).build("projectile");

    private ItemStack weapon = ItemStack.f_41583_;
    private float additionalDamage;
    private float damage;
    private boolean gravity;
    private int life = 40;

    public ProjectileEntity(EntityType<? extends Entity> type, Level level) {
        super(type, level);
    }

    public ProjectileEntity(EntityType<? extends Entity> type, Level level, LivingEntity shooter, ItemStack weapon, GunItem item, Gun gun) {
        this(type, level);
        this.weapon = weapon;
        Gun.Projectile props = gun.getProjectile();
        damage = props.damage;
        gravity = props.gravity;
        life = props.life;
        float spread = gun.getGeneral().getSpread();
        if (!gun.getGeneral().isAlwaysSpread() && shooter instanceof Player player) spread *= SpreadTracker.get(player).getSpread(item);
        double pitch = Math.toRadians(shooter.m_146909_() + (shooter.m_217043_().m_188501_() * 2 - 1) * spread);
        double yaw = Math.toRadians(shooter.m_146908_() + (shooter.m_217043_().m_188501_() * 2 - 1) * spread);
        Vec3 dir = new Vec3(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
        m_6034_(shooter.m_20185_(), shooter.m_20186_() + shooter.m_20192_(), shooter.m_20189_());
        m_20256_(dir.m_82490_(props.speed));
    }

    public void setWeapon(ItemStack weapon) {
        this.weapon = weapon;
    }

    public ItemStack getWeapon() {
        return weapon;
    }

    public void setAdditionalDamage(float additionalDamage) {
        this.additionalDamage = additionalDamage;
    }

    public float getDamage() {
        return damage + additionalDamage;
    }

    /**
     * This stub checks only blocks along each step. The mod's projectile also hits entities and
     * deals damage, but this one passes through them.
     */
    @Override
    public void m_8119_() {
        super.m_8119_();
        Vec3 start = m_20182_();
        Vec3 end = start.m_82549_(m_20184_());
        BlockHitResult hit = m_9236_().m_45547_(new ClipContext(start, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
        if (hit.m_6662_() != HitResult.Type.MISS) {
            m_146884_(hit.m_82450_());
            m_146870_();
            return;
        }
        m_146884_(end);
        if (gravity) m_20256_(m_20184_().m_82520_(0, -0.04, 0));
        if (--life <= 0) m_146870_();
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
    }
}
