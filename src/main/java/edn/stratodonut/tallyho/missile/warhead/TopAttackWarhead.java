/*
 * Turns any detonation into a shaped charge fired straight down. The incoming direction is
 * discarded, and a ShapedChargeWarhead with the same power and distance bores from the origin
 * along Direction.DOWN.
 */
package edn.stratodonut.tallyho.missile.warhead;

import edn.stratodonut.tallyho.missile.IWarhead;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public record TopAttackWarhead(float power, float distance)
        implements IWarhead {
    @Override
    public boolean detonate(Level world, Vec3 origin, Vec3 direction) {
        // Uses the vector from Direction.DOWN's m_253071_ in place of the direction argument, so
        // the flight path has no effect on the bore.
        Vec3 dir = new Vec3(Direction.DOWN.m_253071_());

        ShapedChargeWarhead warhead = new ShapedChargeWarhead(this.power, this.distance);
        // The inner result is ignored and this method reports true regardless; a new
        // ShapedChargeWarhead is built on every call.
        warhead.detonate(world, origin, dir);

        return true;
    }

    /**
     * Only power and distance exist, both record components, so no tag data is kept.
     */
    @Override
    public void save(CompoundTag nbt) {

    }

    @Override
    public void read(CompoundTag nbt) {

    }

    @Override
    public void appendHoverText(List<Component> components) {
        components.add(Component.m_237113_("Top Attack Warhead")
                .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GRAY)));
        components.add(Component.m_237110_("info.tallyho.shaped_charge", ItemStack.f_41584_.format(this.power))
                .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)));
    }
}
