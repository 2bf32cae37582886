// Stand-in for MrCrayfish's gun mod IProjectileFactory (com.mrcrayfish.guns.interfaces), written for this project; not that mod's code.
package com.mrcrayfish.guns.interfaces;

import com.mrcrayfish.guns.common.Gun;
import com.mrcrayfish.guns.entity.ProjectileEntity;
import com.mrcrayfish.guns.item.GunItem;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public interface IProjectileFactory {
    ProjectileEntity create(Level level, LivingEntity shooter, ItemStack weapon, GunItem item, Gun modifiedGun);
}
