// Stand-in for Point Blank's HitScan (com.vicmatskiv.pointblank.util), written for this project; not Point Blank's code.
package com.vicmatskiv.pointblank.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class HitScan {
    /**
     * Traces shotCount rays from eyePos along lookVec, each turned by up to inaccuracy degrees (seeded), to
     * maxDistance. A ray goes on through pass-through blocks and through breakable ones (collected in
     * blockPosToBreakOutput) and stops at the first other block, which is its hit.
     */
    public static List<HitResult> getObjectsInCrosshair(LivingEntity shooter, Vec3 eyePos, Vec3 lookVec, float partialTicks, double maxDistance,
                                                        int shotCount, double inaccuracy, long seed, Predicate<Block> isBreakable,
                                                        Predicate<Block> isPassThrough, List<BlockPos> blockPosToBreakOutput) {
        Random random = new Random(seed);
        List<HitResult> hits = new ArrayList<>();
        for (int i = 0; i < shotCount; i++) {
            double yaw = Math.atan2(-lookVec.f_82479_, lookVec.f_82481_) + Math.toRadians((random.nextDouble() * 2 - 1) * inaccuracy);
            double pitch = Math.asin(-lookVec.m_82541_().f_82480_) + Math.toRadians((random.nextDouble() * 2 - 1) * inaccuracy);
            Vec3 dir = new Vec3(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
            Vec3 from = eyePos;
            Vec3 end = eyePos.m_82549_(dir.m_82490_(maxDistance));
            BlockPos last = null;
            for (int step = 0; step < 256; step++) {
                BlockHitResult hit = shooter.m_9236_().m_45547_(new ClipContext(from, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, shooter));
                if (hit.m_6662_() == HitResult.Type.MISS) break;
                Block block = shooter.m_9236_().m_8055_(hit.m_82425_()).m_60734_();
                boolean breakable = isBreakable.test(block);
                if (!breakable && !isPassThrough.test(block)) {
                    hits.add(hit);
                    break;
                }
                if (breakable && !hit.m_82425_().equals(last)) blockPosToBreakOutput.add(hit.m_82425_());
                from = hit.m_82450_().m_82549_(dir.m_82490_(hit.m_82425_().equals(last) ? 0.5 : 0.01));
                last = hit.m_82425_();
            }
        }
        return hits;
    }
}
