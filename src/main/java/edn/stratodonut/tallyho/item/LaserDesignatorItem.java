/*
 * A handheld laser designator. Using it starts a long hold. While the hold lasts and the
 * designator is on, each server tick puts the user's laser point (code = the user's name) on the
 * first block along the user's look, within range. DesignatePacket turns the designator on, and
 * letting go of use turns it off.
 */
package edn.stratodonut.tallyho.item;

import edn.stratodonut.tallyho.entity.LaserPointEntity;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class LaserDesignatorItem extends Item {
    private static final int RANGE = 512;

    public LaserDesignatorItem(Properties properties) {
        super(properties);
    }

    public static void designate(ItemStack stack, boolean on) {
        stack.m_41784_().m_128379_("Designating", on);
    }

    @Override
    public int m_8105_(ItemStack stack) {
        return 72000;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        player.m_6672_(hand);
        return InteractionResultHolder.m_19096_(player.m_21120_(hand));
    }

    @Override
    public void onUseTick(Level level, LivingEntity user, ItemStack stack, int remainingTicks) {
        if (level.f_46443_ || !stack.m_41784_().m_128471_("Designating")) return;
        Vec3 eye = user.m_20182_().m_82520_(0, user.m_20192_(), 0);
        BlockHitResult hit = level.m_45547_(new ClipContext(eye, eye.m_82549_(user.m_20154_().m_82490_(RANGE)), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, user));
        if (hit.m_6662_() != HitResult.Type.MISS) {
            LaserPointEntity.place(level, hit.m_82450_(), user.m_7755_().getString());
        }
    }

    @Override
    public void m_5551_(ItemStack stack, Level level, LivingEntity user, int timeLeft) {
        designate(stack, false);
    }
}
