/*
 * Changes ammo builder settings for the two grenade ammo names. After the builder's velocity and
 * gravity setters run, a grenade's stored velocity is raised by half and its gravity is halved.
 * The check reads the builder's name field at each setter call, so the change only applies if the
 * name was set before these setters.
 */
package edn.stratodonut.tallyho.mixin.vpb;

import com.vicmatskiv.pointblank.item.AmmoItem;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Pseudo
@Mixin(value = AmmoItem.Builder.class, remap = false)
abstract public class MixinAmmoBuilder {
    @Shadow
    private double initialVelocity;
    @Shadow
    private String name;
    @Shadow
    private double gravity;

    @Inject(method="withProjectileInitialVelocity", at=@At("TAIL"))
    private void mixinGrenadeVelocity(double initialVelocity,CallbackInfoReturnable<AmmoItem.Builder> cir) {
        // Example: a setter call with 40 leaves 60 stored for a grenade, while other ammo keeps
        // 40.
        if (tyh$isGrenade()) this.initialVelocity = initialVelocity * 1.5;
    }

    @Inject(method="withProjectileGravity", at=@At("TAIL"))
    private void mixinGrenadeGravity(double initialGravity,CallbackInfoReturnable<AmmoItem.Builder> cir) {
        if (tyh$isGrenade()) this.gravity = (initialGravity / 2);
    }

    @Unique
    private boolean tyh$isGrenade() {
        if (name == null) return false;
        return switch (name) {
            case "grenade40mm", "grenade20mm" -> true;
            default -> false;
        };
    }
}
