/*
 * The mod's client config. disableQuickExit (off by default) keeps a click from taking the
 * player out of a Create Tweaked Controllers lectern.
 */
package edn.stratodonut.tallyho;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;

public class AllConfigs {
    private static final ForgeConfigSpec.Builder CLIENT_BUILDER = new ForgeConfigSpec.Builder();
    private static final Client CLIENT = new Client(CLIENT_BUILDER);
    private static final ForgeConfigSpec CLIENT_SPEC = CLIENT_BUILDER.build();

    public static class Client {
        public final ForgeConfigSpec.BooleanValue disableQuickExit;

        private Client(ForgeConfigSpec.Builder builder) {
            disableQuickExit = builder.define("disableQuickExit", false);
        }
    }

    public static Client client() {
        return CLIENT;
    }

    public static void register() {
        ModLoadingContext.get().registerConfig(ModConfig.Type.CLIENT, CLIENT_SPEC);
    }
}
