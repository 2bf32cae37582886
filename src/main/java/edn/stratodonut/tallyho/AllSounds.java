/*
 * The mod's sound events, each named tallyho:<name>: the AIM-9 seeker tones and the bullet whizz
 * and impact sounds.
 */
package edn.stratodonut.tallyho;

import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Queues each sound event on a DeferredRegister, which creates it only when Forge fires sound
 * registration on the mod bus passed to register(IEventBus).
 */
public class AllSounds {
    private static final DeferredRegister<SoundEvent> SOUNDS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, TallyhoMod.MODID);

    public static final RegistryObject<SoundEvent> AIM9_LOCK = register("aim9_lock");
    public static final RegistryObject<SoundEvent> AIM9_SEEK = register("aim9_seek");
    public static final RegistryObject<SoundEvent> BULLET_WHIZZ = register("bullet_whizz");
    public static final RegistryObject<SoundEvent> BULLET_IMPACT = register("bullet_impact");

    private static RegistryObject<SoundEvent> register(String name) {
        // The supplier runs later, at registration time, and turns the name into tallyho:<name>;
        // for example, "aim9_lock" becomes tallyho:aim9_lock.
        return SOUNDS.register(name, () -> SoundEvent.m_262824_(TallyhoMod.asResource(name)));
    }

    /**
     * The register must be attached to the mod bus; if it is not, the RegistryObject fields above
     * never resolve.
     */
    public static void register(IEventBus modBus) {
        SOUNDS.register(modBus);
    }
}
