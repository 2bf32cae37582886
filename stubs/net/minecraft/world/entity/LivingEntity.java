// Stand-in for Minecraft's LivingEntity (net.minecraft.world.entity), written for this project; not Mojang's code.
package net.minecraft.world.entity;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    public float f_20900_, f_20902_; // xxa (strafe), zza (forward)
    protected boolean f_20899_; // jumping
    private final ItemStack[] hands = {ItemStack.f_41583_, ItemStack.f_41583_};
    private ItemStack useItem = ItemStack.f_41583_;
    private InteractionHand useHand = InteractionHand.MAIN_HAND;
    private int useRemaining;
    private float speed = 0.1F;
    private float swimAmount, swimAmountO;
    private LivingEntity lastHurtByMob;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
    }

    public ItemStack m_21120_(InteractionHand hand) { return hands[hand.ordinal()]; }

    public void setItemInHand(InteractionHand hand, ItemStack stack) { hands[hand.ordinal()] = stack; }

    public ItemStack m_21205_() { return m_21120_(InteractionHand.MAIN_HAND); }

    public void m_6862_(boolean jumping) { f_20899_ = jumping; }

    public float m_6113_() { return speed; }

    public void m_6703_(LivingEntity mob) { lastHurtByMob = mob; }

    public float m_20998_(float partialTick) { return swimAmountO + (swimAmount - swimAmountO) * partialTick; }

    // item use: started by m_6672_, counted down each tick, finished through Item.m_5922_

    public void m_6672_(InteractionHand hand) {
        ItemStack stack = m_21120_(hand);
        if (stack.m_41619_() || isUsingItem()) return;
        useItem = stack;
        useHand = hand;
        useRemaining = stack.m_41720_().m_8105_(stack);
    }

    public boolean isUsingItem() { return !useItem.m_41619_(); }

    public ItemStack m_21211_() { return useItem; }

    public void releaseUsingItem() {
        if (isUsingItem()) useItem.m_41720_().m_5551_(useItem, m_9236_(), this, useRemaining);
        stopUsingItem();
    }

    public void stopUsingItem() {
        useItem = ItemStack.f_41583_;
        useRemaining = 0;
    }

    public ItemStack m_5584_(Level level, ItemStack stack) {
        // Only takes one from the stack; Minecraft's eat also plays the eating sound and applies
        // the food's effects.
        stack.m_41774_(1);
        return stack;
    }

    /** Runs the used item's per-tick use and counts the remaining use down. */
    private int tickUse() {
        useItem.m_41720_().onUseTick(m_9236_(), this, useItem, useRemaining);
        return --useRemaining;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (isUsingItem()) {
            if (m_21120_(useHand) != useItem) {
                stopUsingItem();
            } else if (tickUse() <= 0) {
                ItemStack used = useItem;
                ItemStack result = used.m_41720_().m_5922_(used, m_9236_(), this);
                stopUsingItem();
                if (result != used) setItemInHand(useHand, result);
            }
        }
        swimAmountO = swimAmount;
        swimAmount = m_20143_() ? Math.min(1.0F, swimAmount + 0.09F) : Math.max(0.0F, swimAmount - 0.09F);
    }
}
