// Stand-in for Minecraft's ItemEntity (net.minecraft.world.entity.item), written for this project; not Mojang's code.
package net.minecraft.world.entity.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** A dropped stack lying in the level. */
public class ItemEntity extends Entity {
    private ItemStack stack = ItemStack.f_41583_;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) {
        super(type, level);
    }

    /**
     * Keeps the stack and position only; Minecraft's constructor also gives the item a small
     * random motion and spin.
     */
    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        super(EntityType.ITEM, level);
        m_6034_(x, y, z);
        this.stack = stack;
    }

    public ItemStack m_32055_() { return stack; }

    protected void m_8097_() {}

    protected void m_7378_(CompoundTag tag) { stack = ItemStack.m_41712_(tag.m_128469_("Item")); }

    protected void m_7380_(CompoundTag tag) { tag.m_128365_("Item", stack.m_41739_(new CompoundTag())); }
}
