// Stand-in for Clockwork's PhysBearingData (org.valkyrienskies.clockwork.content.contraptions.phys.bearing.data), written for this project; not Clockwork's code.
package org.valkyrienskies.clockwork.content.contraptions.phys.bearing.data;

import org.joml.Vector3dc;
import org.valkyrienskies.core.apigame.constraints.VSAttachmentConstraint;
import org.valkyrienskies.core.apigame.constraints.VSHingeOrientationConstraint;

/** A phys bearing as its controller keeps it: axis, target angle and speed, and its constraints with their ids. */
public class PhysBearingData {
    private Vector3dc bearingAxis;
    private double bearingAngle;
    private double bearingRPM;
    private VSAttachmentConstraint attachConstraint;
    private VSAttachmentConstraint secondAttachConstraint;
    private VSHingeOrientationConstraint hingeConstraint;
    private Integer attachID;
    private Integer secondAttachId;
    private Integer hingeID;

    public PhysBearingData(Vector3dc bearingAxis, VSAttachmentConstraint attachConstraint, Integer attachID,
                           VSAttachmentConstraint secondAttachConstraint, Integer secondAttachId,
                           VSHingeOrientationConstraint hingeConstraint, Integer hingeID) {
        this.bearingAxis = bearingAxis;
        this.attachConstraint = attachConstraint;
        this.attachID = attachID;
        this.secondAttachConstraint = secondAttachConstraint;
        this.secondAttachId = secondAttachId;
        this.hingeConstraint = hingeConstraint;
        this.hingeID = hingeID;
    }

    public Vector3dc getBearingAxis() { return bearingAxis; }
    public void setBearingAxis(Vector3dc bearingAxis) { this.bearingAxis = bearingAxis; }
    public double getBearingAngle() { return bearingAngle; }
    public void setBearingAngle(double bearingAngle) { this.bearingAngle = bearingAngle; }
    public double getBearingRPM() { return bearingRPM; }
    public void setBearingRPM(double bearingRPM) { this.bearingRPM = bearingRPM; }
    public VSAttachmentConstraint getAttachConstraint() { return attachConstraint; }
    public void setAttachConstraint(VSAttachmentConstraint c) { this.attachConstraint = c; }
    public VSAttachmentConstraint getSecondAttachConstraint() { return secondAttachConstraint; }
    public void setSecondAttachConstraint(VSAttachmentConstraint c) { this.secondAttachConstraint = c; }
    public VSHingeOrientationConstraint getHingeConstraint() { return hingeConstraint; }
    public Integer getAttachID() { return attachID; }
    public void setAttachID(Integer id) { this.attachID = id; }
    public Integer getSecondAttachId() { return secondAttachId; }
    public void setSecondAttachId(Integer id) { this.secondAttachId = id; }
    public Integer getHingeID() { return hingeID; }
    public void setHingeID(Integer id) { this.hingeID = id; }
}
