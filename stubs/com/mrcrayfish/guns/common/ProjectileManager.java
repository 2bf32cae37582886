// Stand-in for MrCrayfish's gun mod ProjectileManager (com.mrcrayfish.guns.common), written for this project; not that mod's code.
package com.mrcrayfish.guns.common;

import com.mrcrayfish.guns.entity.ProjectileEntity;
import com.mrcrayfish.guns.interfaces.IProjectileFactory;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

/** Projectile factories by ammo item; ammo without its own factory fires plain projectiles. */
public class ProjectileManager {
    private static final ProjectileManager INSTANCE = new ProjectileManager();
    private static final IProjectileFactory DEFAULT = (level, shooter, weapon, item, gun) -> new ProjectileEntity(ProjectileEntity.TYPE, level, shooter, weapon, item, gun);
    private final Map<ResourceLocation, IProjectileFactory> factories = new HashMap<>();

    public static ProjectileManager getInstance() {
        return INSTANCE;
    }

    public void registerFactory(ResourceLocation ammo, IProjectileFactory factory) {
        factories.put(ammo, factory);
    }

    public IProjectileFactory getFactory(ResourceLocation ammo) {
        return factories.getOrDefault(ammo, DEFAULT);
    }
}
