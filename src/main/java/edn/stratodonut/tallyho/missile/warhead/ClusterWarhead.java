/*
 * Detonating hands the hit point to a ClusterStrike made by ClusterStrike.instant and runs it in
 * the level. It then sends a dark gray chat line to every player the level returns for a box
 * around the hit, and sets off a small explosion at that point. Persistence and tooltip text pass
 * through to the wrapped submunition, which shares the same tag.
 */
package edn.stratodonut.tallyho.missile.warhead;

import com.simibubi.create.foundation.utility.Components;

import edn.stratodonut.tallyho.missile.IWarhead;
import edn.stratodonut.tallyho.supportfire.ClusterStrike;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ExplosionDamageCalculator;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public record ClusterWarhead(IWarhead submunition, int count, float dispersion)
        implements IWarhead {
    @Override
    public boolean detonate(Level level, Vec3 hit, Vec3 dir) {
        // The strike is created and run before anything else, so its effect comes ahead of the
        // warning line and the power 2 blast.
        ClusterStrike strike = ClusterStrike.instant(this, hit);
        strike.strike(level);

        // The query box is built from hit, with dispersion on two axes and 400.0 on the middle
        // one, so the region is far taller than it is wide.
        List<Player> thermalPlayers = level.m_45955_(TargetingConditions.m_148353_(),
                null,
                AABB.m_165882_(hit, dispersion, 400.0, dispersion));

        for (Player player : thermalPlayers) {
            player.m_5661_(Components.literal("You feel a sudden chill in the wind.")
                    .m_130948_(Style.f_131099_.m_131155_(true).m_131140_(ChatFormatting.DARK_GRAY)), true);
        }

        // Power 2 with ExplosionInteraction.NONE, and a plain ExplosionDamageCalculator rather
        // than the fragmentation one.
        level.m_254877_(null, null, new ExplosionDamageCalculator(), hit.f_82479_, hit.f_82480_, hit.f_82481_, 2, false, Level.ExplosionInteraction.NONE);

        // Always reports success, whatever the strike did.
        return true;
    }

    @Override
    public void save(CompoundTag nbt) {
        submunition.save(nbt);
    }

    @Override
    public void read(CompoundTag nbt) {
        submunition.read(nbt);
    }

    @Override
    public void appendHoverText(List<Component> components) {
        // For count 6 the header reads "Cluster x6:", and the submunition's own lines follow
        // beneath it.
        components.add(Component.m_237113_(String.format("Cluster x%d:", count))
                .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)));
        submunition.appendHoverText(components);
    }
}
