// Stand-in for Create's RotationPropagator (com.simibubi.create.content.kinetics), written for this project; not Create's code.
package com.simibubi.create.content.kinetics;

import com.simibubi.create.content.kinetics.base.GeneratingKineticBlockEntity;
import com.simibubi.create.content.kinetics.base.KineticBlockEntity;

import java.util.ArrayDeque;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;

/**
 * Plain rotation networks: kinetic block entities joined face to face by shafts. Rotation flows from a generator
 * through each connection, scaled by both ends' getRotationSpeedModifier for the faces it passes.
 */
public class RotationPropagator {
    /** Attaches the block entity: it takes rotation from its generator or a turning neighbour, then passes it on. */
    public static void handleAdded(Level level, BlockPos pos, KineticBlockEntity be) {
        if (be instanceof GeneratingKineticBlockEntity gen && gen.getGeneratedSpeed() != 0) {
            be.setSource(null);
            be.setSpeed(gen.getGeneratedSpeed());
        } else if (!be.hasSource()) {
            be.setSpeed(0);
            for (Direction d : Direction.values()) {
                KineticBlockEntity n = connected(level, be, d);
                if (n == null || n.getSpeed() == 0 || pos.equals(n.getSource())) continue;
                be.setSpeed(conveyed(n, be, d.m_122424_()));
                be.setSource(n.m_58899_());
                break;
            }
        }
        propagate(level, be);
    }

    /** Detaches the block entity: it and everything that takes rotation through it stop. */
    public static void handleRemoved(Level level, BlockPos pos, KineticBlockEntity be) {
        ArrayDeque<KineticBlockEntity> queue = new ArrayDeque<>();
        queue.add(be);
        while (!queue.isEmpty()) {
            KineticBlockEntity cur = queue.poll();
            for (Direction d : Direction.values()) {
                KineticBlockEntity n = connected(level, cur, d);
                if (n != null && cur.m_58899_().equals(n.getSource())) queue.add(n);
            }
            cur.setSpeed(0);
            cur.setSource(null);
        }
    }

    private static void propagate(Level level, KineticBlockEntity start) {
        ArrayDeque<KineticBlockEntity> queue = new ArrayDeque<>();
        queue.add(start);
        while (!queue.isEmpty()) {
            KineticBlockEntity cur = queue.poll();
            if (cur.getSpeed() == 0) continue;
            for (Direction d : Direction.values()) {
                KineticBlockEntity n = connected(level, cur, d);
                if (n == null || n instanceof GeneratingKineticBlockEntity g && g.getGeneratedSpeed() != 0 || cur.m_58899_().equals(n.getSource()) && n.getSpeed() == conveyed(cur, n, d))
                    continue;
                if (n.hasSource() && !cur.m_58899_().equals(n.getSource())) continue;
                n.setSource(cur.m_58899_());
                n.setSpeed(conveyed(cur, n, d));
                queue.add(n);
            }
        }
    }

    /** Speed reaching 'to' from 'from', where d is the face of 'from' that looks at 'to'. */
    private static float conveyed(KineticBlockEntity from, KineticBlockEntity to, Direction d) {
        float toModifier = to.getRotationSpeedModifier(d.m_122424_());
        return toModifier == 0 ? 0 : from.getSpeed() * from.getRotationSpeedModifier(d) / toModifier;
    }

    private static KineticBlockEntity connected(Level level, KineticBlockEntity be, Direction d) {
        if (!be.hasShaftTowards(d)) return null;
        return level.m_7702_(be.m_58899_().m_121945_(d)) instanceof KineticBlockEntity n && n.hasShaftTowards(d.m_122424_()) ? n : null;
    }
}
