/*
 * A camera standing away from its possessor. On the server it owns a RemoteCameraFakePlayer that
 * stands in for it: turrets fire their guns through that player, placed where the gun is and
 * turned along the shot. Stabilised kinds keep the world-space aim stab and turn back onto it
 * every tick, so the aim holds while their ship turns.
 */
package edn.stratodonut.tallyho.camera.entity;

import com.mrcrayfish.guns.common.Gun;
import com.mrcrayfish.guns.common.ProjectileManager;
import com.mrcrayfish.guns.entity.ProjectileEntity;
import com.mrcrayfish.guns.item.GunItem;
import com.mrcrayfish.guns.util.GunEnchantmentHelper;

import edn.stratodonut.tallyho.camera.RemoteCameraFakePlayer;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class RemoteCameraEntity extends CameraEntity2 {
    @Nullable
    private RemoteCameraFakePlayer fakePlayer;
    @Nullable
    protected Vec3 stab;

    public RemoteCameraEntity(EntityType<?> type, Level level) {
        super(type, level);
    }

    /**
     * Made on first use, and only on the server; null on the client.
     */
    @Nullable
    public RemoteCameraFakePlayer getFakePlayer() {
        if (fakePlayer == null && m_9236_() instanceof ServerLevel level) {
            fakePlayer = new RemoteCameraFakePlayer(level, this);
        }
        return fakePlayer;
    }

    public void syncStab(Vec3 stab) {
        this.stab = stab;
    }

    /**
     * The world-space aim; before any is set, where the camera looks now.
     */
    public Vec3 getStab() {
        return stab != null ? stab : toWorld(m_20154_());
    }

    protected boolean isStabilised() {
        return this instanceof IStabilisedTurret;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (stab != null && isStabilised()) aim(stab);
    }

    /**
     * Fires the gun once from a world point along a world direction, unless the possessor's
     * cooldown for that gun still runs.
     */
    protected void fire(ServerPlayer player, ItemStack stack, Vec3 from, Vec3 dir) {
        RemoteCameraFakePlayer shooter = getFakePlayer();
        ItemCooldowns cooldowns = player.m_36335_();
        if (shooter == null || !(stack.m_41720_() instanceof GunItem item) || cooldowns.m_41519_(item)) return;
        Gun gun = item.getModifiedGun(stack);
        cooldowns.m_41524_(item, GunEnchantmentHelper.getRate(stack, gun));

        shooter.m_146884_(from);
        shooter.m_146922_(yawOf(dir));
        shooter.m_146926_(pitchOf(dir));
        Level level = m_9236_();
        for (int i = 0; i < gun.getGeneral().getProjectileAmount(); i++) {
            ProjectileEntity projectile = ProjectileManager.getInstance().getFactory(gun.getProjectile().getItem()).create(level, shooter, stack, item, gun);
            projectile.setWeapon(stack);
            level.m_7967_(projectile);
        }
        ResourceLocation sound = gun.getSounds().getFire();
        if (sound != null) {
            level.m_6263_(null, from.f_82479_, from.f_82480_, from.f_82481_, SoundEvent.m_262824_(sound), SoundSource.PLAYERS, 1.0F, 1.0F);
        }
    }
}
