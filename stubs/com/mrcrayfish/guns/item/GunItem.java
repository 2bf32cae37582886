// Stand-in for MrCrayfish's gun mod GunItem (com.mrcrayfish.guns.item), written for this project; not that mod's code.
package com.mrcrayfish.guns.item;

import com.mrcrayfish.guns.common.Gun;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class GunItem extends Item {
    private final Gun gun = new Gun();

    public GunItem(Item.Properties properties) {
        super(properties);
    }

    /** The gun as this stack fires it (the stand-in has no attachments, so the item's gun). */
    public Gun getModifiedGun(ItemStack stack) {
        return gun;
    }
}
