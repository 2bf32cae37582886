/*
 * Implementers accept a recoil impulse vector and are handed RecoilingCannonUpdatePacket instances
 * to process.
 */
package edn.stratodonut.tallyho.mixinducks;

import edn.stratodonut.tallyho.network.RecoilingCannonUpdatePacket;

import net.minecraft.world.phys.Vec3;

public interface RecoilingCannonEntity {
    void recoil(Vec3 impulse);

    public void handlePacket(RecoilingCannonUpdatePacket pkt);
}
