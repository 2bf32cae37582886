/*
 * The motor of an unguided rocket: a RocketMotor whose launch throws the rocket's heading off by
 * a random spread (the standard deviation, in radians, on each axis), so a salvo scatters.
 */
package edn.stratodonut.tallyho.missile.motor;

import edn.stratodonut.tallyho.entity.MountedMissileEntity;

import java.util.List;
import java.util.Random;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.world.phys.Vec3;

/**
 * Only launch is overridden; tick is RocketMotor's, so thrust for burnTicks and the lift flag
 * passed in work as in the parent.
 */
public class RocketMotorNoLift extends RocketMotor {
    private final Random random = new Random();
    private final float spread;

    public static class Factory extends RocketMotor.Factory {
        private final float spread;

        /**
         * The argument order differs from the parent Factory: spread comes before lift.
         */
        public Factory(float thrust, int burnTicks, float spread, boolean lift, int launchSpeed) {
            super(thrust, burnTicks, lift, launchSpeed);
            this.spread = spread;
        }

        @Override
        public RocketMotorNoLift create() {
            // Reads the inherited renderOffset, so offsetRender must be called before create for
            // the offset to reach the motor.
            return new RocketMotorNoLift(thrust, burnTicks, spread, lift, launchSpeed, renderOffset);
        }

        @Override
        public void appendHoverText(List<Component> components) {
            super.appendHoverText(components);
            // spread is kept in radians and shown in degrees: 0.05 rad prints as 2.9°.
            components.add(Component.m_237113_(String.format("Spread: %.1f°", Math.toDegrees(spread))).m_6270_(Style.f_131099_.m_131140_(ChatFormatting.WHITE)));
        }
    }

    protected RocketMotorNoLift(float thrust, int burnTicks, float spread, boolean lift, int launchSpeed, float renderOffset) {
        super(thrust, burnTicks, lift, launchSpeed, renderOffset);
        this.spread = spread;
    }

    @Override
    public boolean launch(MountedMissileEntity m, Vec3 pos, float yaw) {
        // Yaw and pitch each get their own Gaussian draw, scaled by spread and turned into
        // degrees; with spread 0.05, about 68% of headings stay within 2.9° of the aim on each
        // axis.
        m.m_146922_(m.m_146908_() + (float) Math.toDegrees(random.nextGaussian() * spread));
        m.m_146926_(m.m_146909_() + (float) Math.toDegrees(random.nextGaussian() * spread));
        // Runs after the turn because the parent pushes along the heading, so the launch speed
        // follows the scattered direction.
        return super.launch(m, pos, yaw);
    }
}
