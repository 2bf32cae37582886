// Stand-in for MrCrayfish's gun mod S2CMessageBulletTrail (com.mrcrayfish.guns.network.message), written for this project; not that mod's code.
package com.mrcrayfish.guns.network.message;

import com.mrcrayfish.framework.api.network.message.PlayMessage;
import com.mrcrayfish.guns.common.Gun;
import com.mrcrayfish.guns.entity.ProjectileEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.core.particles.ParticleOptions;

/** Trails for invisible projectiles: the client shows the trail particle at each projectile's start. */
public class S2CMessageBulletTrail extends PlayMessage {
    private final ProjectileEntity[] projectiles;
    private final ParticleOptions particleData;

    public S2CMessageBulletTrail(ProjectileEntity[] projectiles, Gun.Projectile props, int shooterId, ParticleOptions particleData) {
        this.projectiles = projectiles;
        this.particleData = particleData;
    }

    @Override
    public void handle() {
        if (particleData == null) return;
        for (ProjectileEntity p : projectiles)
            Minecraft.m_91087_().f_91073_.m_6493_(particleData, true, p.m_20185_(), p.m_20186_(), p.m_20189_(), 0, 0, 0);
    }
}
