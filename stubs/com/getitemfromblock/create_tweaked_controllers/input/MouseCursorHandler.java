// Stand-in for Create Tweaked Controllers' MouseCursorHandler (com.getitemfromblock.create_tweaked_controllers.input), written for this project; not that mod's code.
package com.getitemfromblock.create_tweaked_controllers.input;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;

/** While the mouse is locked to the controller, the player's view stays where it was when the lock began. */
public class MouseCursorHandler {
    private static boolean mouseLockActive;
    private static float lockedYRot, lockedXRot;

    public static void setMouseLockActive(boolean active) {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        mouseLockActive = active && player != null;
        if (mouseLockActive) {
            lockedYRot = player.m_146908_();
            lockedXRot = player.m_146909_();
        }
    }

    public static void CancelPlayerTurn() {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (!mouseLockActive || player == null) return;
        player.m_146922_(lockedYRot);
        player.m_146926_(lockedXRot);
    }
}
