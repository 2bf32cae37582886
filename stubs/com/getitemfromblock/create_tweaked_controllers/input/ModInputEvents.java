// Stand-in for Create Tweaked Controllers' ModInputEvents (com.getitemfromblock.create_tweaked_controllers.input), written for this project; not that mod's code.
package com.getitemfromblock.create_tweaked_controllers.input;

import com.getitemfromblock.create_tweaked_controllers.controller.TweakedLinkedControllerClientHandler;

import net.minecraft.client.Minecraft;
import net.minecraftforge.client.event.InputEvent;

public class ModInputEvents {
    /** Pressing attack or use while the controller is at a lectern leaves the lectern. */
    public static void onClickInput(InputEvent.Key event) {
        int key = event.getKey();
        if (event.getAction() != 1 || !TweakedLinkedControllerClientHandler.inLectern()) return;
        if (key == Minecraft.m_91087_().f_91066_.keyAttack.getKeyCode() || key == Minecraft.m_91087_().f_91066_.keyUse.getKeyCode())
            TweakedLinkedControllerClientHandler.deactivateInLectern();
    }
}
