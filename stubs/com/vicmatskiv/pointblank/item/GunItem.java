// Stand-in for Point Blank's GunItem (com.vicmatskiv.pointblank.item), written for this project; not Point Blank's code.
package com.vicmatskiv.pointblank.item;

import com.vicmatskiv.pointblank.feature.AccuracyFeature;
import com.vicmatskiv.pointblank.feature.FireModeFeature;
import com.vicmatskiv.pointblank.util.HitScan;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/** A hit-scan gun: the server traces each shot a client asks for and applies what it hits. */
public class GunItem extends HurtingItem {
    private int pelletCount;
    private double pelletSpread;
    private double inaccuracy;
    private double inaccuracyAiming;
    private double inaccuracySprinting;

    public GunItem(Item.Properties properties, Builder builder) {
        super(properties, builder);
        pelletCount = builder.pelletCount;
        pelletSpread = builder.pelletSpread;
        inaccuracy = builder.inaccuracy;
        inaccuracyAiming = builder.inaccuracyAiming;
        inaccuracySprinting = builder.inaccuracySprinting;
    }

    public int getPelletCount() {
        return pelletCount;
    }

    public double getPelletSpread() {
        return pelletSpread;
    }

    /** Releases the trigger, so automatic fire stops. */
    public void setTriggerOff(LivingEntity entity, ItemStack stack) {
        stack.m_41784_().m_128379_("TriggerOn", false);
    }

    public double getMaxServerShootingDistance(ItemStack stack, boolean isAiming, ServerLevel level) {
        return maxShootingDistance;
    }

    /** Inaccuracy in degrees for the player's stance, divided by the stack's accuracy modifier. */
    protected double adjustInaccuracy(Player player, ItemStack stack, boolean isAiming) {
        double base = player.m_20142_() ? inaccuracySprinting : isAiming ? inaccuracyAiming : inaccuracy;
        return base / AccuracyFeature.getAccuracyModifier(stack);
    }

    /** A client fired the gun in the given slot: trace its shots from the player's eye and apply the hits. */
    public void handleClientHitScanFireRequest(ServerPlayer player, int slotIndex, int correlationId, boolean isAiming, long seed) {
        ItemStack stack = player.m_150109_().m_8020_(slotIndex);
        if (stack.m_41720_() != this) return;
        double maxDistance = getMaxServerShootingDistance(stack, isAiming, (ServerLevel) player.m_9236_());
        int shots = Math.max(1, FireModeFeature.getPelletCountAndSpread(player, null, stack).getFirst());
        Vec3 eye = player.m_20182_().m_82520_(0, player.m_20192_(), 0);
        List<BlockPos> toBreak = new ArrayList<>();
        List<HitResult> hits = HitScan.getObjectsInCrosshair(player, eye, player.m_20154_(), 1.0F, maxDistance, shots,
                adjustInaccuracy(player, stack, isAiming), seed, b -> false, b -> false, toBreak);
        for (HitResult hit : hits) hitScanTarget(player, stack, slotIndex, correlationId, hit, maxDistance, toBreak);
    }

    protected void hitScanTarget(Player player, ItemStack gunStack, int slotIndex, int correlationId, HitResult hitResult, double maxHitScanDistance, List<BlockPos> blockPosToDestroy) {
        if (hitResult.m_6662_() == HitResult.Type.BLOCK) handleBlockHit(player, (BlockHitResult) hitResult, null);
        for (BlockPos pos : blockPosToDestroy) player.m_9236_().m_46961_(pos, false);
    }

    /** Hit effects are drawn by clients; the block itself is left as it is. */
    protected void handleBlockHit(LivingEntity shooter, BlockHitResult hit, Entity hitEntity) {
    }

    public static class Builder extends HurtingItem.Builder<Builder> {
        int pelletCount;
        double pelletSpread;
        double inaccuracy, inaccuracyAiming, inaccuracySprinting;

        public Builder withPellets(int count, double spread) {
            pelletCount = count;
            pelletSpread = spread;
            return this;
        }

        public Builder withInaccuracy(double inaccuracy, double aiming, double sprinting) {
            this.inaccuracy = inaccuracy;
            inaccuracyAiming = aiming;
            inaccuracySprinting = sprinting;
            return this;
        }
    }
}
