/*
 * An explosion whose block damage is weakened by a fragmentation fraction. FragmentationCalculator
 * scales each block's resistance up, and effectiveBlockDamagePower gives the matching reduced
 * power for tooltips and client packets. Each instance remembers which positions it has already
 * transformed and picks a plume-style cloud from the blocks above and below its centre. It also
 * spawns blast wave and cloud particles and sends explosion packets to nearby players. The packet
 * constructor rebuilds an instance on the receiving side from the data the superclass reads.
 */
package edn.stratodonut.tallyho.missile.warhead;

import java.util.HashSet;
import java.util.Optional;
import java.util.Set;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Explosion;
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

public class FragExplosion extends CustomExplosion.Impl {
    /**
     * Assigned unclamped by the level constructor and left 0 by the packet one; the calculator
     * keeps its own clamped copy of the fraction.
     */
    float fragPercent = 0.f;

    /**
     * Scales block resistance by (1 / (1 - fragPercent))², so a larger fragment share leaves less
     * energy for breaking blocks.
     */
    public static class FragmentationCalculator extends ExplosionDamageCalculator {
        private final float fragPercent;

        public FragmentationCalculator(float fragPercent) {
            // Clamping to at most 0.99 keeps 1 - fragPercent above zero, so the factor peaks at
            // 10000 instead of dividing by zero; negative inputs become 0, a factor of 1.
            this.fragPercent = (float) org.joml.Math.clamp(0, 0.99, fragPercent);
        }

        @Override
        @Nonnull
        public Optional<Float> m_6617_(Explosion explosion, BlockGetter reader, BlockPos pos, BlockState state, FluidState fluid) {
            Optional<Float> orig = super.m_6617_(explosion, reader, pos, state, fluid);
            // An empty Optional stays empty; otherwise, with fragPercent 0.5, a resistance of 3
            // becomes 3 × 4 = 12.
            return orig.map(f -> (float) (f * Math.pow(1 / (1 - fragPercent), 2)));
        }

    }

    /**
     * Positions already transformed by editBlock during this explosion, so each block changes at
     * most once.
     */
    private final Set<BlockPos> changedBlocks = new HashSet<>();
    private final boolean isPlume;

    public FragExplosion(Level level, @Nullable Entity source, @Nullable DamageSource damageSource,
                         double toBlowX, double toBlowY, double toBlowZ,
                         float fragPercent, float radius, boolean fire, Level.ExplosionInteraction explosionInteraction) {
        super(level, source, damageSource, new FragmentationCalculator(fragPercent), toBlowX, toBlowY, toBlowZ, radius, fire, explosionInteraction);
        this.fragPercent = fragPercent;
        // The block holding the centre, so x = -2.7 maps to block -3.
        BlockPos pos = BlockPos.m_274561_(toBlowX, toBlowY, toBlowZ);
        // isPlume holds when m_60795_ is true for the state at pos.m_7494_() and false for the
        // state at pos.m_7495_(); it selects the cloud variant in spawnParticles.
        this.isPlume = level.m_8055_(pos.m_7494_()).m_60795_() && !level.m_8055_(pos.m_7495_()).m_60795_();
    }

    public FragExplosion(Level level, ClientboundCBCExplodePacket packet) {
        super(level, packet);
        // This constructor has no toBlow arguments, so the centre comes from the fields the
        // superclass filled from the packet, and isPlume is computed from this side's level.
        BlockPos pos = BlockPos.m_274561_(this.f_46013_, this.f_46014_, this.f_46015_);
        this.isPlume = this.f_46012_.m_8055_(pos.m_7494_()).m_60795_() && !this.f_46012_.m_8055_(pos.m_7495_()).m_60795_();
    }

    /**
     * Inverse of the calculator's resistance factor: power 40 with fragPercent 0.5 gives 40 × 0.25
     * = 10. Unlike the calculator, this does not clamp fragPercent.
     */
    public static float effectiveBlockDamagePower(float power, float fragPercent) {
        return (float) (power * Math.pow(1 - fragPercent, 2));
    }

    protected void spawnParticles() {
        // The blast wave uses size × 12 and max(size × 2, 16), plus a float of 0.8 plus 0.4 times
        // a value from the level's random source; size 5 gives 60 and 16.
        ShellBlastWaveEffectParticleData blastWave = new ShellBlastWaveEffectParticleData(this.size * 12, BuiltInRegistries.f_256894_.m_263177_(CBCSoundEvents.SHELL_EXPLOSION.getMainEvent()), SoundSource.BLOCKS,
                Math.max(this.size * 2, 16), 0.8f + this.f_46012_.f_46441_.m_188501_() * 0.4f, 2, this.size);
        ShellExplosionCloudParticleData explosionCloud = new ShellExplosionCloudParticleData(this.size, this.isPlume);
        this.f_46012_.m_6493_(blastWave, true, this.f_46013_, this.f_46014_, this.f_46015_, 0, 0, 0);
        this.f_46012_.m_6493_(explosionCloud, true, this.f_46013_, this.f_46014_, this.f_46015_, 0, 0, 0);
    }

    public void editBlock(Level level, BlockPos pos, BlockState blockState, FluidState fluidState, float power) {
        // With this server config option off, blocks are left untouched.
        if (!CBCConfigs.SERVER.munitions.projectilesChangeSurroundings.get())
            return;
        if (this.changedBlocks.contains(pos))
            return;
        // The transformed state is written before the position is recorded, so a repeat call for
        // the same pos returns at the contains check.
        BlockState newState = BlockImpactTransformationHandler.transformBlock(blockState);
        level.m_7731_(pos, newState, 11);
        this.changedBlocks.add(pos);
    }

    public void sendExplosionToClient(ServerPlayer player) {
        // Only players whose m_20275_ result is below 263000.0 receive packets; everyone else gets
        // nothing.
        if (player.m_20275_(this.f_46013_, this.f_46014_, this.f_46015_) < 263000.0) {
            // Players with no entry in the knockback map get Vec3.f_82478_.
            Vec3 knockback = this.m_46078_().getOrDefault(player, Vec3.f_82478_);
            // Two packets go out: a SHELL one carrying the reduced power from
            // effectiveBlockDamagePower(size, fragPercent), and a FLAK one carrying the full size.
            // With fragPercent at 0, both carry the same power.
            NetworkPlatform.sendToClientPlayer(new ClientboundCBCExplodePacket(this.f_46013_, this.f_46014_, this.f_46015_,
                    effectiveBlockDamagePower(this.size, fragPercent), this.m_46081_(), (float) knockback.f_82479_, (float) knockback.f_82480_, (float) knockback.f_82481_,
                    ClientboundCBCExplodePacket.ExplosionType.SHELL), player);
                    NetworkPlatform.sendToClientPlayer(new ClientboundCBCExplodePacket(this.f_46013_, this.f_46014_, this.f_46015_, this.size,
                    this.m_46081_(), (float) knockback.f_82479_, (float) knockback.f_82480_, (float) knockback.f_82481_,
                    ClientboundCBCExplodePacket.ExplosionType.FLAK), player);
        }
    }
}
