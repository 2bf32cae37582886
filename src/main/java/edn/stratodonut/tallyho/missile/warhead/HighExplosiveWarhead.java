/*
 * A warhead that detonates as a HighExplosion of its power, hands it to
 * CreateBigCannons.handleCustomExplosion, and quadruples block resistance through a
 * FragmentationCalculator at 0.5. It persists nothing and shows TNT equivalence and lethal radius
 * in its tooltip.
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

import rbasamoyai.createbigcannons.CreateBigCannons;

public record HighExplosiveWarhead(float power)
        implements IWarhead {
    @Override
    public boolean detonate(Level level, Vec3 pos, Vec3 dir) {
        // fragPercent 0.5 makes the resistance factor (1 / 0.5)² = 4, while the explosion radius
        // stays the full power; dir is ignored.
        HighExplosion explosion = new HighExplosion(level, null, null, new FragExplosion.FragmentationCalculator(0.5f),
                pos.f_82479_, pos.f_82480_, pos.f_82481_, this.power, false, Level.ExplosionInteraction.BLOCK);
        CreateBigCannons.handleCustomExplosion(level, explosion);
        // Always reports success.
        return true;
    }

    /**
     * The only state is the power component, so the tag is left alone.
     */
    @Override
    public void save(CompoundTag nbt) {

    }

    @Override
    public void read(CompoundTag nbt) {

    }

    @Override
        public void appendHoverText(List<Component> components) {
            components.add(Component.m_237113_("High Explosive Warhead")
                    .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GRAY)));
            // The TNT figure is power / 8, so power 40 shows 5.
            components.add(Component.m_237110_("info.tallyho.tnt", ItemStack.f_41584_.format(this.power / 8))
                    .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)));
            // The lethal radius is looked up from the unscaled power, as in the other warheads.
            components.add(Component.m_237110_("info.tallyho.lethal_radius", ItemStack.f_41584_.format(MissileRegistry.lethalRadius(this.power)))
                    .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)));
    }

    @Override
    public String toString() {
        return "";
    }
}
