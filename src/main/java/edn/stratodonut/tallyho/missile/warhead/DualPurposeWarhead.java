/*
 * Combines a shaped charge and a blast fragmentation warhead: detonation runs the shaped charge
 * first, then the fragmentation blast at the same point and direction. The tooltip takes TNT
 * equivalence and lethal radius from the frag part and penetration from the shaped part.
 */
package edn.stratodonut.tallyho.missile.warhead;

import edn.stratodonut.tallyho.missile.IWarhead;
import edn.stratodonut.tallyho.missile.MissileRegistry;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public record DualPurposeWarhead(ShapedChargeWarhead sw, FragWarhead fw)
        implements IWarhead {
    @Override
    public boolean detonate(Level level, Vec3 hit, Vec3 dir) {
        // The && short-circuits, so fw fires only when sw reports true;
        // ShapedChargeWarhead.detonate always returns true, so both run and the result is the frag
        // warhead's.
        return sw.detonate(level, hit, dir) && fw.detonate(level, hit, dir);
    }

    @Override
    public void save(CompoundTag nbt) {
        // Both parts write into the same tag, so any keys they use must not overlap.
        sw.save(nbt);
        fw.save(nbt);
    }

    @Override
    public void read(CompoundTag nbt) {
        sw.read(nbt);
        fw.read(nbt);
    }

    @Override
    public void appendHoverText(List<Component> components) {
        components.add(Component.m_237113_("Dual Purpose Warhead")
                .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GRAY)));
        // Same TNT figure as FragWarhead: power 40 with fragPercent 0.5 gives 40 × 0.25 / 4 = 2.5.
        components.add(Component.m_237110_("info.tallyho.tnt",
                ItemStack.f_41584_.format(FragExplosion.effectiveBlockDamagePower(fw.power(), fw.fragPercent()) / 4))
                .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)));
        components.add(Component.m_237110_("info.tallyho.lethal_radius",
                ItemStack.f_41584_.format(MissileRegistry.lethalRadius(fw.power())))
                .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)));
        components.add(Component.m_237110_("info.tallyho.shaped_charge",
                ItemStack.f_41584_.format(sw.power()))
                .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)));
    }
}
