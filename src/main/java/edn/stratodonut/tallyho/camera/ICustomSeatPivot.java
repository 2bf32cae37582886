/*
 * Single-method contract for implementers to supply a Vec3 riding offset.
 */
package edn.stratodonut.tallyho.camera;

import net.minecraft.world.phys.Vec3;

public interface ICustomSeatPivot {
    Vec3 getRidingOffset();
}
