// Stand-in for Forge's ModConfig (net.minecraftforge.fml.config), written for this project; not Forge's code.
package net.minecraftforge.fml.config;

import net.minecraftforge.common.ForgeConfigSpec;

public record ModConfig(Type type, ForgeConfigSpec spec) {
    public enum Type {
        COMMON, CLIENT, SERVER
    }
}
