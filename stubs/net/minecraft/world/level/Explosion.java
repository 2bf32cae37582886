// Stand-in for Minecraft's Explosion (net.minecraft.world.level), written for this project; not Mojang's code.
package net.minecraft.world.level;

import java.util.*;

import net.minecraft.core.BlockPos;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public class Explosion {
    public final Level f_46012_;
    public final double f_46013_, f_46014_, f_46015_;
    public final Entity source;
    public final ExplosionDamageCalculator calculator;
    public final float radius;
    public final boolean fire;
    public final Level.ExplosionInteraction interaction;
    /**
     * Nothing fills these collections in this stub, unlike Minecraft, whose explode() collects the
     * players hit and the blocks to destroy.
     */
    private final Map<Player, Vec3> hitPlayers = new HashMap<>();
    private final List<BlockPos> toBlow = new ArrayList<>();

    public Explosion(Level level, Entity source, DamageSource damageSource, ExplosionDamageCalculator calculator,
                     double x, double y, double z, float radius, boolean fire, Level.ExplosionInteraction interaction) {
        f_46012_ = level; f_46013_ = x; f_46014_ = y; f_46015_ = z;
        this.source = source;
        this.calculator = calculator == null ? new ExplosionDamageCalculator() : calculator;
        this.radius = radius; this.fire = fire; this.interaction = interaction;
    }

    public Map<Player, Vec3> m_46078_() { return hitPlayers; }

    public List<BlockPos> m_46081_() { return toBlow; }
}
