/*
 * Abstract motor for one missile, obtained from an entry's motor factory through
 * MissileRegistryEntry.getMotor; subclasses supply tick and launch, while the NBT pair defaults to
 * saving and loading nothing.
 */
package edn.stratodonut.tallyho.missile;

import edn.stratodonut.tallyho.entity.MountedMissileEntity;

import javax.annotation.Nonnull;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.phys.Vec3;

/**
 * A Motor module on a missile. Charged on launch, controls forces
 */
public abstract class MotorComponent {

    /**
     * Called every tick
     *
     * @param m The missile to modify
     */
    public abstract void tick(MountedMissileEntity m);

    /**
     * Called when the missile is launched
     */
    public abstract boolean launch(MountedMissileEntity m, Vec3 pos, float yaw);

    /**
     * Reads the motor state from NBT
     */
    public void deserialiseNBT(@Nonnull CompoundTag compound) {
    }

    /**
     * Writes the motor state to NBT
     */
    @Nonnull
    public CompoundTag serialiseNBT() {
        // A subclass that overrides deserialiseNBT needs a matching override here, or its state is
        // saved as an empty tag.
        return new CompoundTag();
    }

}
