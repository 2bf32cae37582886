// Stand-in for Minecraft's TargetingConditions (net.minecraft.world.entity.ai.targeting), written for this project; not Mojang's code.
package net.minecraft.world.entity.ai.targeting;

import net.minecraft.world.entity.LivingEntity;

public class TargetingConditions {
    public static TargetingConditions m_148353_() { return new TargetingConditions(); }

    /** Whether source may see target: any living target other than the source itself. */
    public boolean m_26885_(LivingEntity source, LivingEntity target) {
        return target != source && target.m_6084_();
    }
}
