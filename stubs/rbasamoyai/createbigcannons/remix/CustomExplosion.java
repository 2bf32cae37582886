// Stand-in for Create Big Cannons' CustomExplosion (rbasamoyai.createbigcannons.remix), written for this project; not CBC code.
package rbasamoyai.createbigcannons.remix;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.ExplosionDamageCalculator;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.Vec3;

import rbasamoyai.createbigcannons.network.ClientboundCBCExplodePacket;

/** An explosion that edits blocks and informs players its own way. */
public interface CustomExplosion {
    void editBlock(Level level, BlockPos pos, BlockState blockState, FluidState fluidState, float power);

    void sendExplosionToClient(ServerPlayer player);

    abstract class Impl extends Explosion implements CustomExplosion {
        protected final float size;

        public Impl(Level level, Entity source, DamageSource damageSource, ExplosionDamageCalculator calculator,
                    double x, double y, double z, float size, boolean fire, Level.ExplosionInteraction interaction) {
            super(level, source, damageSource, calculator, x, y, z, size, fire, interaction);
            this.size = size;
        }

        /** Rebuilds the explosion a server sent. */
        public Impl(Level level, ClientboundCBCExplodePacket packet) {
            this(level, null, null, null, packet.x, packet.y, packet.z, packet.power, false, Level.ExplosionInteraction.NONE);
            m_46081_().addAll(packet.toBlow);
        }

        protected abstract void spawnParticles();

        /**
         * Blows every block within the radius that the blast, weakening 0.75 per block of distance, still beats
         * after the calculator's resistance (each gets editBlock), pushes players within twice the radius, and
         * spawns the particles.
         */
        public void explode() {
            int radius = (int) Math.ceil(size);
            Vec3 centreVec = new Vec3(f_46013_, f_46014_, f_46015_);
            BlockPos centre = BlockPos.m_274446_(centreVec);
            for (int dx = -radius; dx <= radius; dx++)
                for (int dy = -radius; dy <= radius; dy++)
                    for (int dz = -radius; dz <= radius; dz++) {
                        BlockPos pos = new BlockPos(centre.getX() + dx, centre.m_123342_() + dy, centre.getZ() + dz);
                        BlockState state = f_46012_.m_8055_(pos);
                        double dist = pos.m_252807_().m_82554_(centreVec);
                        if (state.m_60795_() || dist > size) continue;
                        FluidState fluid = state.m_60819_();
                        float resistance = calculator.m_6617_(this, f_46012_, pos, state, fluid).orElse(0f);
                        // Blast power here falls off in a straight line with distance and has no
                        // random factor, whereas vanilla Minecraft casts rays whose starting
                        // strength is randomly 0.7 to 1.3 times the size.
                        float power = (float) (size - 0.75 * dist - (resistance + 0.3f) * 0.3f);
                        if (power <= 0) continue;
                        m_46081_().add(pos);
                        editBlock(f_46012_, pos, state, fluid, power);
                    }
            for (Player player : f_46012_.m_6907_()) {
                Vec3 away = player.m_20182_().m_82546_(centreVec);
                double dist = away.m_82553_();
                // Only players are pushed here, and none are damaged, while vanilla Minecraft
                // explosions damage and knock back every entity within twice the radius.
                if (dist < 2 * size && dist > 0) m_46078_().put(player, away.m_82490_((1 - dist / (2 * size)) / dist));
            }
            spawnParticles();
        }
    }
}
