// Stand-in for Minecraft's Item (net.minecraft.world.item), written for this project; not Mojang's code.
package net.minecraft.world.item;

import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;

public class Item implements ItemLike {
    private final int maxStackSize;

    public Item(Properties properties) {
        this.maxStackSize = properties.maxStackSize;
    }

    public Item m_5456_() { return this; }

    public int m_41459_() { return maxStackSize; }

    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        // Always passes with the held stack; Minecraft's use starts eating when the item is
        // edible, which this stub has no notion of.
        return InteractionResultHolder.m_19098_(player.m_21120_(hand));
    }

    public InteractionResult m_6225_(UseOnContext ctx) { return InteractionResult.PASS; }

    public int m_8105_(ItemStack stack) { return 0; }

    public UseAnim m_6164_(ItemStack stack) { return UseAnim.NONE; }

    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity user) { return stack; }

    public void m_5551_(ItemStack stack, Level level, LivingEntity user, int timeLeft) {}

    public void onUseTick(Level level, LivingEntity user, ItemStack stack, int remainingTicks) {}

    public void m_7373_(ItemStack stack, Level level, List<Component> components, TooltipFlag flag) {}

    public static class Properties {
        int maxStackSize = 64;

        public Properties m_41487_(int max) {
            maxStackSize = max;
            return this;
        }
    }
}
