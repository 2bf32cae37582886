// Stand-in for Create Big Cannons' ShellExplosionCloudParticleData (rbasamoyai.createbigcannons.effects.particles.explosions), written for this project; not CBC code.
package rbasamoyai.createbigcannons.effects.particles.explosions;

import net.minecraft.core.particles.ParticleOptions;

/** An explosion cloud of the given size; a plume rises from the ground. */
public record ShellExplosionCloudParticleData(float size, boolean isPlume) implements ParticleOptions {
}
