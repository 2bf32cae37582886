/*
 * Contract for a missile warhead: detonate using a position and velocity and return a boolean,
 * save and read state through a CompoundTag, and add tooltip lines.
 */
package edn.stratodonut.tallyho.missile;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public interface IWarhead {

    // detonates the warhead at the given position
    boolean detonate(final Level level, final Vec3 position, final Vec3 velocity);

    void save(CompoundTag compoundTag);

    void read(CompoundTag compoundTag);

    void appendHoverText(List<Component> components);

}
