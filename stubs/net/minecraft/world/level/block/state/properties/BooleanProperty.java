// Stand-in for Minecraft's BooleanProperty (net.minecraft.world.level.block.state.properties), written for this project; not Mojang's code.
package net.minecraft.world.level.block.state.properties;

import java.util.List;

public class BooleanProperty extends Property<Boolean> {
    private BooleanProperty(String name) { super(name, List.of(true, false)); }

    public static BooleanProperty create(String name) { return new BooleanProperty(name); }
}
