// Stand-in for Minecraft's Items (net.minecraft.world.item), written for this project; not Mojang's code.
package net.minecraft.world.item;

public class Items {
    public static final Item f_41852_ = new Item(new Item.Properties()); // air
    public static final Item f_42740_ = new Item(new Item.Properties().m_41487_(1)); // shield
}
