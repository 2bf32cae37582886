/*
 * Contract for a missile fuze: tick gets the missile's position and velocity and may return a
 * point, impact defaults to true, and expiry defaults to exploding.
 */
package edn.stratodonut.tallyho.missile;

import edn.stratodonut.tallyho.entity.MountedMissileEntity;

import java.util.Optional;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public interface FuzeComponent {
    Optional<Vec3> tick(MountedMissileEntity missile, Level level, Vec3 pos, Vec3 vel);

    default boolean impact(MountedMissileEntity missile, Level level, Vec3 pos, Vec3 del) { return true;}

    default boolean explodesOnExpiry() { return true; }
}
