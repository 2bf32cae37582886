// Stand-in for Create Big Cannons' mod class (rbasamoyai.createbigcannons), written for this project; not CBC code.
package rbasamoyai.createbigcannons;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import rbasamoyai.createbigcannons.remix.CustomExplosion;

public class CreateBigCannons {
    /** Runs the explosion, records it in the level and tells every player in the level about it. */
    public static void handleCustomExplosion(Level level, CustomExplosion.Impl explosion) {
        explosion.explode();
        level.explosions.add(explosion);
        for (Player player : level.m_6907_())
            if (player instanceof ServerPlayer sp) explosion.sendExplosionToClient(sp);
    }
}
