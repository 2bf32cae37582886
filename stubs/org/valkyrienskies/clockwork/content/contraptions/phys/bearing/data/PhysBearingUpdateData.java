// Stand-in for Clockwork's PhysBearingUpdateData (org.valkyrienskies.clockwork.content.contraptions.phys.bearing.data), written for this project; not Clockwork's code.
package org.valkyrienskies.clockwork.content.contraptions.phys.bearing.data;

import org.joml.Vector3dc;

/** What a bearing block tells its controller each tick: axis, target angle (rad) and speed (rpm). */
public record PhysBearingUpdateData(Vector3dc bearingAxis, double bearingAngle, double bearingRPM) {
}
