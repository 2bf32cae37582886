/*
 * Changes gun hit-scan behaviour in four ways: a fixed server shooting range, a replacement
 * inaccuracy formula, an impact sound where a shot meets a block, and suppression packets for
 * nearby players. The block-hit hook and the scan wrapper share tyh$calcDamage, which scales the
 * gun's damage down with distance. The scan wrapper sends its packets before delegating to the
 * original scan, whatever the shot hits.
 */
package edn.stratodonut.tallyho.mixin.vpb;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Local;
import com.mojang.datafixers.util.Pair;
import com.vicmatskiv.pointblank.feature.AccuracyFeature;
import com.vicmatskiv.pointblank.feature.FireModeFeature;
import com.vicmatskiv.pointblank.item.GunItem;
import com.vicmatskiv.pointblank.item.HurtingItem;

import edn.stratodonut.tallyho.AllSounds;
import edn.stratodonut.tallyho.network.CreateTypePacketHandler;
import edn.stratodonut.tallyho.network.SuppressionPacket;

import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.PacketDistributor;

import org.joml.Intersectiond;
import org.joml.Vector3d;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;
import org.valkyrienskies.mod.common.VSGameUtilsKt;
import org.valkyrienskies.mod.common.util.VectorConversionsMCKt;

@Pseudo
@Mixin(value = GunItem.class)
public abstract class MixinGunItem extends HurtingItem {

    @Shadow private int pelletCount;
    @Shadow private double pelletSpread;
    @Shadow private double inaccuracy;
    @Shadow private double inaccuracyAiming;
    @Shadow private double inaccuracySprinting;

    @Shadow
    protected abstract double adjustInaccuracy(Player player, ItemStack itemStack, boolean isAiming);

    public MixinGunItem(Item.Properties properties, HurtingItem.Builder<?> builder) {
        super(properties, builder);
    }

    /**
     * Cancels at the head, so every gun reports 300.0 whatever the stack, aiming state or level.
     */
    @Inject(
        method = "getMaxServerShootingDistance", 
        at = @At("HEAD"), remap = false, 
        cancellable = true
    )
    private void mixinShootingDistance(ItemStack itemStack, boolean isAiming, ServerLevel level, CallbackInfoReturnable<Double> cir) {
        cir.setReturnValue(300.0);
    }

    /**
     * Replaces the original method entirely. The result is built from this gun's shadowed
     * inaccuracy fields, then pellet spread is added, then the total is divided by the stack's
     * accuracy modifier.
     */
    @Inject(
        method = "adjustInaccuracy",
        at = @At("HEAD"),
        remap = false,
        cancellable = true
    )
    private void mixinAccuracy(Player player, ItemStack itemStack, boolean isAiming, CallbackInfoReturnable<Double> cir) {
        double aimingDebuffed = inaccuracyAiming;
        // A zero aiming inaccuracy falls back to a third of the base value; for example, 0.9 gives
        // 0.3.
        if (aimingDebuffed == 0) {
            aimingDebuffed = inaccuracy / 3;
        }
        double adjustedInaccuracy;
        if (player.m_20142_()) {
            adjustedInaccuracy = inaccuracySprinting;
        } else {
            adjustedInaccuracy = isAiming ? aimingDebuffed : inaccuracy;
        }
        // Only one multiplier ever applies: 0.5 when m_20143_() is true, otherwise 0.8 for
        // m_6047_() or a non-null m_20202_().
        if (player.m_20143_()) {
            adjustedInaccuracy *= 0.5;
        } else if (player.m_6047_() || player.m_20202_() != null) {
            adjustedInaccuracy *= 0.8;
        }
        // walkStrength is the difference of the two f_ fields divided by m_6113_(). It weights
        // Mth.m_14085_ between the current value and the sprinting inaccuracy.
        float walkStrength = (player.f_19787_ - player.f_19867_) / player.m_6113_();
        adjustedInaccuracy = Mth.m_14085_(adjustedInaccuracy, inaccuracySprinting, walkStrength);

        Pair<Integer, Double> pelletCountAndSpread = FireModeFeature.getPelletCountAndSpread(player, null, itemStack);
        int pelletCount = pelletCountAndSpread.getFirst();
        if (pelletCount > 0) {
            double pelletSpread = pelletCountAndSpread.getSecond();
            adjustedInaccuracy += pelletSpread;
        }
        float accuracyModifier = AccuracyFeature.getAccuracyModifier(itemStack);
        cir.setReturnValue(adjustedInaccuracy / accuracyModifier);
    }

    /**
     * Runs just before the gun's handleBlockHit call, so the hit result is taken to be a block hit
     * and is cast without a check.
     */
    @Inject(method = "hitScanTarget",
        at = @At(
            value = "INVOKE", 
            target = "Lcom/vicmatskiv/pointblank/item/GunItem;handleBlockHit(Lnet/minecraft/world/entity/LivingEntity;Lnet/minecraft/world/phys/BlockHitResult;Lnet/minecraft/world/entity/Entity;)V"), 
        remap = false
    )
    private void mixinOnHandleBlockHit(Player player, ItemStack gunStack, int slotIndex, int correlationId, HitResult hitResult, double maxHitScanDistance, List<BlockPos> blockPosToDestroy, CallbackInfo ci) {
        BlockHitResult blockHitResult = (BlockHitResult) hitResult;

        double distanceToPlayer = player.m_20182_().m_82546_(blockHitResult.m_82425_().m_252807_()).m_82553_();
        // Negative damage is raised to 0, so the sound volume, which is half the damage, is never
        // negative.
        double dmg = Math.max(tyh$calcDamage(gunStack, distanceToPlayer), 0.0);

        // Pitch is 1 plus a centred random offset divided by 5; a draw of 0.75 gives 1.05.
        player.m_9236_().m_5594_(null, blockHitResult.m_82425_(), 
            AllSounds.BULLET_IMPACT.get(), SoundSource.BLOCKS, (float) (dmg / 2), 1.0f + (player.m_217043_().m_188501_() - 0.5f) / 5);
    }

    /**
     * Wraps the hit-scan lookup. Before the original scan runs, each qualifying player the shot's
     * line passes near is sent a suppression strength. slotIndex is captured from the handler's
     * first int local and used to read the gun stack from the shooter's inventory.
     */
    @WrapOperation(method = "handleClientHitScanFireRequest", at = @At(value = "INVOKE", target = "Lcom/vicmatskiv/pointblank/util/HitScan;getObjectsInCrosshair(Lnet/minecraft/world/entity/LivingEntity;Lnet/minecraft/world/phys/Vec3;Lnet/minecraft/world/phys/Vec3;FDIDJLjava/util/function/Predicate;Ljava/util/function/Predicate;Ljava/util/List;)Ljava/util/List;"), remap = false)
    private List<HitResult> mixinOnScan(LivingEntity entity, Vec3 eyePos, Vec3 lookVec, float partialTicks, double maxHitScanDistance, int shotCount, double adjustedInaccuracy, long seed, Predicate<Block> isBreakableBlock, Predicate<Block> isPassThroughBlock, List<BlockPos> blockPosToBreakOutput, Operation<List<HitResult>> original, @Local(ordinal = 0) int slotIndex) {
        if (entity instanceof ServerPlayer serverPlayer) {
            ItemStack gunStack = serverPlayer.m_150109_().m_8020_(slotIndex);
            Vec3 endVec = eyePos.m_82549_(lookVec.m_82490_(maxHitScanDistance));
            Vector3d segmentStart = VectorConversionsMCKt.toJOML(eyePos);
            Vector3d segmentEnd = VectorConversionsMCKt.toJOML(endVec);
            // A player is skipped if m_7500_() is true, if m_20159_() is true while m_20201_() is
            // managed by a ship, or if they are behind the look direction (a negative dot
            // product). The shooter always matches its own team, so the team test below excludes
            // it.
            for (Player p : serverPlayer.m_9236_().m_6907_()) {
                if (!p.m_7500_() && !(p.m_20159_() && VSGameUtilsKt.getShipManaging(p.m_20201_()) != null)) {
                    if (lookVec.m_82526_(p.m_20182_().m_82546_(eyePos)) >= 0) {
                        // Players on the same team (or both without one) do not suppress each other
                        if (!Objects.equals(serverPlayer.m_5647_(), p.m_5647_())) {
                            Vector3d playerPos = VectorConversionsMCKt.toJOML(p.m_20182_());
                            // JOML takes the fourth argument as a squared radius, so only players
                            // within 7 blocks of the segment from the eye to full range qualify.
                            if (Intersectiond.testLineSegmentSphere(segmentStart, segmentEnd, playerPos, 49)) {
                                Vec3 closestPoint = VectorConversionsMCKt.toMinecraft(Intersectiond.findClosestPointOnLineSegment(segmentStart.x, segmentStart.y, segmentStart.z, segmentEnd.x, segmentEnd.y, segmentEnd.z, playerPos.x, playerPos.y, playerPos.z, new Vector3d()));
                                float passDistance = (float) p.m_20182_().m_82546_(closestPoint).m_82553_();
                                // The pass distance is floored at 0.5 so the division below stays
                                // bounded: damage 20 at a 0.2 pass gives 20 / 0.5 = 40.
                                passDistance = Math.max(passDistance, 0.5F);
                                double distanceToPlayer = p.m_20182_().m_82546_(eyePos).m_82553_();
                                double dmg = tyh$calcDamage(gunStack, distanceToPlayer);
                                
                                CreateTypePacketHandler.getChannel().send(
                                    PacketDistributor.PLAYER.with(() -> (ServerPlayer) p),
                                    new SuppressionPacket((float)(dmg / passDistance))
                                );
                            }
                        }
                    }
                }
            }
        }
        // The original scan receives 0.0f in place of the incoming partialTicks; all other
        // arguments pass through unchanged.
        return original.call(entity, eyePos, lookVec, 0.0f, maxHitScanDistance, shotCount, adjustedInaccuracy, seed, isBreakableBlock, isPassThroughBlock, blockPosToBreakOutput);
    }

    /**
     * The gun's damage is multiplied by one minus the sixth power of half of sqrt(distance) /
     * maxShootingDistance, passed through Mth.m_14008_ with bounds 0 and 1. Example: distance 100
     * and maxShootingDistance 10 give (0.5)^6 = 0.015625, so about 98% of the damage remains.
     */
    @Unique
    private double tyh$calcDamage(ItemStack gunStack, double distanceToPlayer) {
        return FireModeFeature.getDamage(gunStack) * Mth.m_14008_(1 - Math.pow((Math.sqrt(distanceToPlayer) / maxShootingDistance) * 0.5, 6), 0, 1);
    }

}
