// Stand-in for MrCrayfish's gun mod GunFireEvent (com.mrcrayfish.guns.event), written for this project; not that mod's code.
package com.mrcrayfish.guns.event;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

public class GunFireEvent extends Event {
    private final Player player;
    private final ItemStack stack;

    public GunFireEvent(Player player, ItemStack stack) {
        this.player = player;
        this.stack = stack;
    }

    public Player getEntity() {
        return player;
    }

    public ItemStack getStack() {
        return stack;
    }

    /** Before a shot; cancelling stops it. */
    @Cancelable
    public static class Pre extends GunFireEvent {
        public Pre(Player player, ItemStack stack) {
            super(player, stack);
        }
    }

    /** After a shot. */
    public static class Post extends GunFireEvent {
        public Post(Player player, ItemStack stack) {
            super(player, stack);
        }
    }
}
