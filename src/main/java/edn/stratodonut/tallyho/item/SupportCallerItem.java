/*
 * Calls in an off-map support strike that is stored in the item's own NBT. Using the item starts a
 * 200-tick spyglass hold, but only when the tag decodes to an OffmapSupport. When the hold
 * completes, the server calls strike on the user; if the strike succeeds and the user is a
 * non-creative player, one item is removed and a 20-tick cooldown starts. The tooltip shows the
 * strike's own lines and a hint to hold the button.
 */
package edn.stratodonut.tallyho.item;

import edn.stratodonut.tallyho.supportfire.OffmapSupport;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SupportCallerItem extends Item {

    public SupportCallerItem(Properties properties) {
        super(properties);
    }

    @Override
    public int m_8105_(ItemStack pStack) {
        // 200 ticks is the ten seconds given in the tooltip hint, at 20 ticks per second.
        return 200;
    }

    @NotNull
    @Override
    public UseAnim m_6164_(@NotNull ItemStack pStack) {
        return UseAnim.SPYGLASS;
    }

    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack itemstack = player.m_21120_(hand);

        OffmapSupport strike = OffmapSupport.readFromNBT(itemstack.m_41784_());
        // Without a readable strike the hold never starts, so finishing use cannot fire anything.
        if (strike != null) {
            InteractionResultHolder.m_19098_(itemstack);
            player.m_6672_(hand);
            return InteractionResultHolder.m_19096_(itemstack);
        } else {
            return InteractionResultHolder.m_19100_(itemstack);
        }
    }

    @Override
    @NotNull
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity user) {
        OffmapSupport strike = OffmapSupport.readFromNBT(stack.m_41784_());
        // Because of short-circuit order, strike runs only on the server and before the creative
        // check, so creative players still trigger the strike but keep the item.
        if (strike != null && !level.f_46443_ && strike.strike(user) && user instanceof Player player &&  !player.m_7500_()) {
            player.m_36335_().m_41524_(stack.m_41720_(), 20);
            stack.m_41774_(1);
        }
        return stack;
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> components, TooltipFlag flag) {
        super.m_7373_(stack, level, components, flag);

        OffmapSupport strike = OffmapSupport.readFromNBT(stack.m_41784_());
        if (strike != null) strike.appendHoverText(components);

        // This hint is added even when the stack has no strike.
        components.add(Component.m_237113_("Hold down RMB for 10s").m_130948_(Style.f_131099_.m_131140_(ChatFormatting.GRAY)));
    }
}
