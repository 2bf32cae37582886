/*
 * A warhead record that builds a FragExplosion at the hit point from its power and fragPercent and
 * passes it to CreateBigCannons.handleCustomExplosion. It keeps no tag data, and its tooltip shows
 * TNT equivalence and lethal radius.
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

public record FragWarhead(float power, float fragPercent)
        implements IWarhead {
    @Override
    public boolean detonate(Level level, Vec3 pos, Vec3 dir) {
        // No source entity or damage source, fire off, and ExplosionInteraction.BLOCK so blocks
        // take part; the dir argument is unused.
        FragExplosion explosion = new FragExplosion(level, null, null,
                pos.f_82479_, pos.f_82480_, pos.f_82481_, this.fragPercent,
                this.power, false, Level.ExplosionInteraction.BLOCK);
        CreateBigCannons.handleCustomExplosion(level, explosion);
        // Always reports success, which becomes DualPurposeWarhead's combined result.
        return true;
    }

    /**
     * power and fragPercent are record components, so nothing is written to or read from the tag.
     */
    @Override
    public void save(CompoundTag nbt) {

    }

    @Override
    public void read(CompoundTag nbt) {

    }

    @Override
    public void appendHoverText(List<Component> components) {
        components.add(Component.m_237113_("Blast Fragmentation Warhead")
                .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GRAY)));
        // The TNT figure is the reduced block damage power over 4: power 80 with fragPercent 0.75
        // gives 80 × 0.0625 / 4 = 1.25.
        components.add(Component.m_237110_("info.tallyho.tnt",
                ItemStack.f_41584_.format(FragExplosion.effectiveBlockDamagePower(this.power, this.fragPercent) / 4))
                .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)));
        // The lethal radius uses the full power, not the reduced one.
        components.add(Component.m_237110_("info.tallyho.lethal_radius",
                ItemStack.f_41584_.format(MissileRegistry.lethalRadius(this.power)))
                .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)));
    }
}
