// Stand-in for Minecraft's BlockBehaviour (net.minecraft.world.level.block.state), written for this project; not Mojang's code.
package net.minecraft.world.level.block.state;

public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) { this.properties = properties; }

    public static class Properties {
        public float hardness, resistance;

        public static Properties of() { return new Properties(); }

        public Properties strength(float hardness, float resistance) {
            // Minecraft clamps a negative resistance to zero, while this stub stores it unchanged.
            this.hardness = hardness; this.resistance = resistance;
            return this;
        }

        public Properties strength(float strength) { return strength(strength, strength); }
    }
}
