// Stand-in for Create Big Cannons' ShellBlastWaveEffectParticleData (rbasamoyai.createbigcannons.effects.particles.explosions), written for this project; not CBC code.
package rbasamoyai.createbigcannons.effects.particles.explosions;

import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;

/** A blast wave spreading to blastRadius, carrying its sound. */
public record ShellBlastWaveEffectParticleData(float blastRadius, Holder<SoundEvent> soundEvent, SoundSource soundSource,
                                               float volume, float pitch, float airAbsorption, float power) implements ParticleOptions {
}
