/*
 * A shell-style explosion that mirrors FragExplosion without the fragmentation fraction. The
 * caller supplies the damage calculator, which may be null, and the explosion sends a single SHELL
 * packet carrying its full size. It picks a plume cloud from the blocks around its centre and
 * spawns blast wave and cloud particles. editBlock transforms each block position at most once per
 * instance, subject to the server config.
 */
package edn.stratodonut.tallyho.missile.warhead;

import java.util.HashSet;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ExplosionDamageCalculator;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.Vec3;

import rbasamoyai.createbigcannons.block_hit_effects.BlockImpactTransformationHandler;
import rbasamoyai.createbigcannons.config.CBCConfigs;
import rbasamoyai.createbigcannons.effects.particles.explosions.ShellBlastWaveEffectParticleData;
import rbasamoyai.createbigcannons.effects.particles.explosions.ShellExplosionCloudParticleData;
import rbasamoyai.createbigcannons.index.CBCSoundEvents;
import rbasamoyai.createbigcannons.multiloader.NetworkPlatform;
import rbasamoyai.createbigcannons.network.ClientboundCBCExplodePacket;
import rbasamoyai.createbigcannons.remix.CustomExplosion;

public class HighExplosion extends CustomExplosion.Impl {
    /**
     * Filled by editBlock; guards against transforming a position twice within one explosion.
     */
    private final Set<BlockPos> changedBlocks = new HashSet<>();
    private final boolean isPlume;

    public HighExplosion(Level level, @Nullable Entity source, @Nullable DamageSource damageSource, @Nullable ExplosionDamageCalculator calculator,
                         double toBlowX, double toBlowY, double toBlowZ, float radius, boolean fire, Level.ExplosionInteraction explosionInteraction) {
        // The calculator goes straight to the superclass: HighExplosiveWarhead passes a
        // FragmentationCalculator, and ShapedChargeWarhead passes null.
        super(level, source, damageSource, calculator, toBlowX, toBlowY, toBlowZ, radius, fire, explosionInteraction);
        // The block holding the centre: (-0.5, 64.9, 3.2) samples around block (-1, 64, 3).
        BlockPos pos = BlockPos.m_274561_(toBlowX, toBlowY, toBlowZ);
        // Decided once at construction and used only to choose the cloud particle.
        this.isPlume = level.m_8055_(pos.m_7494_()).m_60795_() && !level.m_8055_(pos.m_7495_()).m_60795_();
    }

    public HighExplosion(Level level, ClientboundCBCExplodePacket packet) {
        super(level, packet);
        // On the packet path the centre comes from the superclass fields, and isPlume is
        // recomputed from this side's own level.
        BlockPos pos = BlockPos.m_274561_(this.f_46013_, this.f_46014_, this.f_46015_);
        this.isPlume = this.f_46012_.m_8055_(pos.m_7494_()).m_60795_() && !this.f_46012_.m_8055_(pos.m_7495_()).m_60795_();
    }

    protected void spawnParticles() {
        // Size 2 gives a blast wave scale of 24 and max(4, 16) = 16, so small blasts keep that
        // floor of 16.
        ShellBlastWaveEffectParticleData blastWave = new ShellBlastWaveEffectParticleData(this.size * 12, BuiltInRegistries.f_256894_.m_263177_(CBCSoundEvents.SHELL_EXPLOSION.getMainEvent()), SoundSource.BLOCKS,
                Math.max(this.size * 2, 16), 0.8f + this.f_46012_.f_46441_.m_188501_() * 0.4f, 2, this.size);
        ShellExplosionCloudParticleData explosionCloud = new ShellExplosionCloudParticleData(this.size, this.isPlume);
        this.f_46012_.m_6493_(blastWave, true, this.f_46013_, this.f_46014_, this.f_46015_, 0, 0, 0);
        this.f_46012_.m_6493_(explosionCloud, true, this.f_46013_, this.f_46014_, this.f_46015_, 0, 0, 0);
    }

    public void editBlock(Level level, BlockPos pos, BlockState blockState, FluidState fluidState, float power) {
        // The config switch is checked on every call, so turning it off mid-explosion stops
        // further edits.
        if (!CBCConfigs.SERVER.munitions.projectilesChangeSurroundings.get())
            return;
        // The early return keeps a block from being transformed again if the same position is
        // reported twice.
        if (this.changedBlocks.contains(pos))
            return;
        BlockState newState = BlockImpactTransformationHandler.transformBlock(blockState);
        level.m_7731_(pos, newState, 11);
        this.changedBlocks.add(pos);
    }

    public void sendExplosionToClient(ServerPlayer player) {
        double distSqr = player.m_20275_(this.f_46013_, this.f_46014_, this.f_46015_);
        // Players at or beyond 263000.0 on m_20275_ get no packet.
        if (distSqr < 263000.0) {
            Vec3 knockback = this.m_46078_().getOrDefault(player, Vec3.f_82478_);
            // The packet carries the full size and this player's knockback, or Vec3.f_82478_ when
            // the player has none.
            NetworkPlatform.sendToClientPlayer(new ClientboundCBCExplodePacket(this.f_46013_, this.f_46014_, this.f_46015_,
                    this.size, this.m_46081_(), (float) knockback.f_82479_, (float) knockback.f_82480_, (float) knockback.f_82481_,
                    ClientboundCBCExplodePacket.ExplosionType.SHELL), player);
        }
    }
}
