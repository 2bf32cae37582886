/*
 * A possessable camera that fires its gun when its possessor presses the fire key.
 */
package edn.stratodonut.tallyho.camera.entity;

import net.minecraft.server.level.ServerPlayer;

public interface ITurret {
    void handleShoot(ServerPlayer player);
}
