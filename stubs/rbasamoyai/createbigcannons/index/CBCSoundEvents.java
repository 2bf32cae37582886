// Stand-in for Create Big Cannons' CBCSoundEvents (rbasamoyai.createbigcannons.index), written for this project; not CBC code.
package rbasamoyai.createbigcannons.index;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

public class CBCSoundEvents {
    public static final SoundEntry SHELL_EXPLOSION = new SoundEntry("shell_explosion");

    public static class SoundEntry {
        private final SoundEvent event;

        SoundEntry(String name) {
            event = SoundEvent.m_262824_(new ResourceLocation("createbigcannons", name));
        }

        public SoundEvent getMainEvent() {
            return event;
        }
    }
}
