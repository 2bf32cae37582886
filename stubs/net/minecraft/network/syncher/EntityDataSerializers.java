// Stand-in for Minecraft's EntityDataSerializers (net.minecraft.network.syncher), written for this project; not Mojang's code.
package net.minecraft.network.syncher;

import net.minecraft.world.item.ItemStack;

public class EntityDataSerializers {
    public static final EntityDataSerializer<ItemStack> f_135033_ = ItemStack::m_41777_;
    public static final EntityDataSerializer<Integer> INT = v -> v;
    public static final EntityDataSerializer<Boolean> BOOLEAN = v -> v;
}
