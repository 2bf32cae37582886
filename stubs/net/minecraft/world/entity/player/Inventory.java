// Stand-in for Minecraft's Inventory (net.minecraft.world.entity.player), written for this project; not Mojang's code.
package net.minecraft.world.entity.player;

import net.minecraft.world.item.ItemStack;

/** A player's 36 main slots (0-8 the hotbar) and the offhand slot 40. */
public class Inventory {
    public static final int OFFHAND_SLOT = 40;
    public int f_35977_; // selected hotbar slot
    private final ItemStack[] items = new ItemStack[41];

    public Inventory(Player player) {
        java.util.Arrays.fill(items, ItemStack.f_41583_);
    }

    public ItemStack m_8020_(int slot) { return items[slot]; }

    public void m_6836_(int slot, ItemStack stack) { items[slot] = stack; }

    public ItemStack m_36056_() { return items[f_35977_]; }

    /** Adds as much of the stack as fits, merging into like stacks first; the stack shrinks by what went in. */
    public boolean m_36054_(ItemStack stack) {
        for (int i = 0; i < 36 && !stack.m_41619_(); i++) {
            ItemStack s = items[i];
            if (!s.m_41619_() && ItemStack.m_150942_(s, stack)) {
                int n = Math.min(stack.m_41613_(), s.m_41741_() - s.m_41613_());
                s.m_41769_(n);
                stack.m_41774_(n);
            }
        }
        for (int i = 0; i < 36 && !stack.m_41619_(); i++) {
            if (items[i].m_41619_()) {
                items[i] = stack.m_41777_();
                stack.m_41764_(0);
            }
        }
        return stack.m_41619_();
    }
}
