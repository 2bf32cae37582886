// Example driver for the stand-in host (net.minecraftforge.host), written for this project; not Forge's code.
package net.minecraftforge.host;

import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;

/** Starts the host, adds a player, runs 100 ticks and prints what loaded. */
public class Example {
    public static void main(String[] args) {
        Host.start();
        Host.addPlayer("Dev");
        Host.tick(100);
        System.out.println("mod: " + Host.mod.getClass().getName());
        System.out.println("blocks: " + ForgeRegistries.BLOCKS.getValues().size());
        System.out.println("items: " + ForgeRegistries.ITEMS.getValues().size());
        System.out.println("block entity types: " + ForgeRegistries.BLOCK_ENTITY_TYPES.getValues().size());
        System.out.println("entity types: " + ForgeRegistries.ENTITY_TYPES.getValues().size());
        System.out.println("sounds: " + ForgeRegistries.SOUND_EVENTS.getValues().size());
        System.out.println("configs: " + ModLoadingContext.get().configs.size());
        System.out.println("key mappings: " + Host.keyMappings.size());
        System.out.println("renderers: " + Host.renderers.size());
        System.out.println("additional models: " + Host.additionalModels.size());
    }
}
