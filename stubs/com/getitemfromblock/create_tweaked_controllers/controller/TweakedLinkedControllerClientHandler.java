// Stand-in for Create Tweaked Controllers' TweakedLinkedControllerClientHandler (com.getitemfromblock.create_tweaked_controllers.controller), written for this project; not that mod's code.
package com.getitemfromblock.create_tweaked_controllers.controller;

import net.minecraft.core.BlockPos;

/** The client's controller: in use at a lectern (its position) or idle. */
public class TweakedLinkedControllerClientHandler {
    private static BlockPos lecternPos;

    public static void activateInLectern(BlockPos pos) {
        lecternPos = pos;
    }

    public static boolean inLectern() {
        return lecternPos != null;
    }

    public static void deactivateInLectern() {
        lecternPos = null;
    }
}
