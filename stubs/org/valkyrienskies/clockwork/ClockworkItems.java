// Stand-in for Clockwork's ClockworkItems (org.valkyrienskies.clockwork), written for this project; not Clockwork's code.
package org.valkyrienskies.clockwork;

import com.google.common.base.Suppliers;

import java.util.function.Supplier;

import net.minecraft.world.item.Item;

public class ClockworkItems {
    public static final Supplier<Item> GRAVITRON = Suppliers.memoize(() -> new Item(new Item.Properties()));
    public static final Supplier<Item> CREATIVE_GRAVITRON = Suppliers.memoize(() -> new Item(new Item.Properties()));
}
