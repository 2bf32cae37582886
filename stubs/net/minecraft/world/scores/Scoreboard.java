// Stand-in for Minecraft's Scoreboard (net.minecraft.world.scores), written for this project; not Mojang's code.
package net.minecraft.world.scores;

import java.util.*;

import net.minecraft.network.chat.Component;
import net.minecraft.world.scores.criteria.ObjectiveCriteria;

// Objectives by name; scores per objective, by owner name in creation order.
public class Scoreboard {
    private final Map<String, Objective> objectives = new HashMap<>();
    private final Map<Objective, Map<String, Score>> scores = new HashMap<>();

    public Objective m_83477_(String name) { return objectives.get(name); }

    public boolean m_83459_(String name) { return objectives.containsKey(name); }

    public Objective m_83436_(String name, ObjectiveCriteria criteria, Component displayName, ObjectiveCriteria.RenderType renderType) {
        if (objectives.containsKey(name)) throw new IllegalArgumentException("Objective " + name + " already exists");
        Objective o = new Objective(name, criteria, displayName, renderType);
        objectives.put(name, o);
        return o;
    }

    /**
     * Scores come back in creation order, unlike Minecraft, which sorts the list with the score
     * comparator.
     */
    public Collection<Score> m_83498_(Objective objective) {
        return new ArrayList<>(scores.getOrDefault(objective, Map.of()).values());
    }

    public Score m_83471_(String owner, Objective objective) {
        return scores.computeIfAbsent(objective, o -> new LinkedHashMap<>()).computeIfAbsent(owner, n -> new Score(n));
    }
}
