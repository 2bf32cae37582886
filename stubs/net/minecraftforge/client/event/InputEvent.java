// Stand-in for Forge's InputEvent (net.minecraftforge.client.event), written for this project; not Forge's code.
package net.minecraftforge.client.event;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.world.InteractionHand;
import net.minecraftforge.eventbus.api.Event;

public class InputEvent extends Event {
    /** A keyboard key changed: action 1 press, 0 release (GLFW). */
    public static class Key extends InputEvent {
        private final int key;
        private final int action;

        public Key(int key, int scanCode, int action, int modifiers) {
            this.key = key;
            this.action = action;
        }

        public int getKey() {
            return key;
        }

        public int getAction() {
            return action;
        }
    }

    /** A mouse click on an interaction mapping (attack, use, pick block), posted before the game acts on it. */
    public static class InteractionKeyMappingTriggered extends InputEvent {
        private final KeyMapping keyMapping;

        public InteractionKeyMappingTriggered(int button, KeyMapping keyMapping, InteractionHand hand) {
            this.keyMapping = keyMapping;
        }

        public boolean isAttack() {
            return keyMapping == Minecraft.m_91087_().f_91066_.keyAttack;
        }
    }
}
