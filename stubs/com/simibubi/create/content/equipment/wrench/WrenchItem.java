// Stand-in for Create's WrenchItem (com.simibubi.create.content.equipment.wrench), written for this project; not Create's code.
package com.simibubi.create.content.equipment.wrench;

import net.minecraft.world.item.Item;

public class WrenchItem extends Item {
    public WrenchItem(Item.Properties properties) {
        super(properties);
    }
}
