// Stand-in for Minecraft's ObjectiveCriteria (net.minecraft.world.scores.criteria), written for this project; not Mojang's code.
package net.minecraft.world.scores.criteria;

public record ObjectiveCriteria(String name) {
    public static final ObjectiveCriteria f_83588_ = new ObjectiveCriteria("dummy");

    public enum RenderType { INTEGER }
}
