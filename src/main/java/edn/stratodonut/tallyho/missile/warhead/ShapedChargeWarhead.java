/*
 * Bores a line through blocks from the origin along the given direction, spending power on each
 * block's armor hardness. It stops after 16 ray steps, when the distance budget runs out, or when
 * power is spent. Where the bore ends it sets off a small explosion scaled from power, then a
 * fixed-size HighExplosion back at the origin.
 */
package edn.stratodonut.tallyho.missile.warhead;

import edn.stratodonut.tallyho.missile.IWarhead;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.ExplosionDamageCalculator;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import rbasamoyai.createbigcannons.CreateBigCannons;
import rbasamoyai.createbigcannons.block_armor_properties.BlockArmorPropertiesHandler;

public record ShapedChargeWarhead(float power, float distance)
        implements IWarhead {
    @Override
    public boolean detonate(Level world, Vec3 origin, Vec3 direction) {
        // detonate is handed the velocity; the bore steps along its unit direction.
        direction = direction.m_82541_();
        float localPower = power;
        float localDistance = distance;
        // Caps the loop at 16 clip steps, so at most 16 blocks are broken no matter how much power
        // remains.
        int limit = 16;
        
        // Bore through blocks along the direction until power, range or step budget runs out
        Vec3 pos = origin;
        while (localDistance > 0 && limit > 0 && localPower > 0) {
            limit--;
            // Each clip runs from the current point to localDistance further along direction,
            // against collision shapes and ignoring fluids.
            BlockHitResult clip = world.m_45547_(new ClipContext(pos,
                    pos.m_82549_(direction.m_82490_(localDistance)),
                    ClipContext.Block.COLLIDER,
                    ClipContext.Fluid.NONE,
                    null));
            if (clip.m_6662_() != HitResult.Type.MISS) {
                final BlockPos bpos = clip.m_82425_();
                final BlockState state = world.m_8055_(bpos);
                // Hardness comes from the Create Big Cannons armor properties, and that value is
                // what gets subtracted from power.
                float hardness = (float) BlockArmorPropertiesHandler.getProperties(state)
                        .hardness(world, state, bpos, true);
                // A block whose m_60800_ value is -1, or that is harder than the remaining power,
                // ends the bore at the current point. For example, power 10 against hardness 3
                // blocks removes three (7, 4, 1 left) and stops at the fourth.
                if (state.m_60800_(world, bpos) == -1 || localPower < hardness) {
                    break;
                }
                world.m_46961_(bpos, false);
                localPower -= hardness;
            }
            // The point advances to the clip location, so delta is the distance covered this step;
            // once localDistance reaches zero or below, the loop ends.
            float delta = (float) clip.m_82450_().m_82546_(pos).m_82553_();
            localDistance -= delta;
            pos = pos.m_82549_(direction.m_82490_(delta));
        }

        // Blast power is power / 10 capped at 4: power 25 gives 2.5, and power 60 gives 4.
        world.m_254877_(null, null, new ExplosionDamageCalculator(), pos.f_82479_, pos.f_82480_, pos.f_82481_, Math.min(4, this.power / 10),
                false, Level.ExplosionInteraction.BLOCK);
        // The second blast is always size 2 at origin, with ExplosionInteraction.NONE and a null
        // calculator, whatever the bore did.
        HighExplosion explosionAtWarhead = new HighExplosion(world, null, null, null, origin.f_82479_, origin.f_82480_, origin.f_82481_, 2, false, Level.ExplosionInteraction.NONE);
        CreateBigCannons.handleCustomExplosion(world, explosionAtWarhead);

        return true;
    }

    /**
     * Nothing is persisted; power and distance are record components.
     */
    @Override
    public void save(CompoundTag nbt) {

    }

    @Override
    public void read(CompoundTag nbt) {

    }

    @Override
    public void appendHoverText(List<Component> components) {
        components.add(Component.m_237113_("Shaped Charge Warhead")
                .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GRAY)));
        // Shows the starting power, not what remains after boring.
        components.add(Component.m_237110_("info.tallyho.shaped_charge", ItemStack.f_41584_.format(this.power))
                .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)));
    }
}
