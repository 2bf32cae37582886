/*
 * A turret that keeps a world-space aim while its ship turns; the possessing client sends that aim.
 */
package edn.stratodonut.tallyho.camera.entity;

import net.minecraft.world.phys.Vec3;

public interface IStabilisedTurret {
    void syncStab(Vec3 stab);
}
