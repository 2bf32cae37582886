/*
 * The mod's entry point. Its constructor registers the registrate, items, blocks, block entity,
 * entities, sounds, game rule, client config and packets, builds the missile registry, and on the
 * client adds the key mappings and entity renderers to the mod bus. warn logs with {} placeholders
 * filled in order from the arguments.
 */
package edn.stratodonut.tallyho;

import com.simibubi.create.foundation.data.CreateRegistrate;

import edn.stratodonut.tallyho.missile.MissileRegistry;
import edn.stratodonut.tallyho.network.CreateTypePacketHandler;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod(TallyhoMod.MODID)
public class TallyhoMod {
    public static final String MODID = "tallyho";
    public static final CreateRegistrate REGISTRATE = CreateRegistrate.create(MODID);
    private static final System.Logger LOGGER = System.getLogger(MODID);

    public TallyhoMod() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        REGISTRATE.registerEventListeners(modBus);
        // Each call only initialises its class, whose fields hand their entries to REGISTRATE.
        AllItems.register();
        AllBlocks.register();
        AllBlockEntities.register();
        AllEntities.register();
        AllSounds.register(modBus);
        AllGameRules.register();
        AllConfigs.register();
        CreateTypePacketHandler.register();
        MissileRegistry.register();

        DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> {
            modBus.addListener(KeyBinds::register);
            modBus.addListener(AllEntities::registerRenderers);
        });
    }

    public static ResourceLocation asResource(String path) {
        return new ResourceLocation(MODID, path);
    }

    public static void warn(String message, Object... args) {
        StringBuilder out = new StringBuilder();
        int from = 0;
        for (Object arg : args) {
            int at = message.indexOf("{}", from);
            if (at < 0) break;
            out.append(message, from, at).append(arg);
            from = at + 2;
        }
        LOGGER.log(System.Logger.Level.WARNING, out.append(message.substring(from)).toString());
    }
}
