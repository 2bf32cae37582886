// Stand-in for MrCrayfish's gun mod ModSyncedDataKeys (com.mrcrayfish.guns.init), written for this project; not that mod's code.
package com.mrcrayfish.guns.init;

import com.mrcrayfish.framework.api.sync.SyncedDataKey;

import net.minecraft.world.entity.player.Player;

public class ModSyncedDataKeys {
    public static final SyncedDataKey<Player, Boolean> RELOADING = new SyncedDataKey<>(false);
}
