// Stand-in for Minecraft's BlockHitResult (net.minecraft.world.phys), written for this project; not Mojang's code.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public class BlockHitResult extends HitResult {
    private final Direction direction;
    private final BlockPos blockPos;
    private final boolean miss;

    /**
     * Here the fourth argument marks a miss, whereas in Minecraft it means the hit is inside the
     * block and a result is a miss only when made by the miss factory.
     */
    public BlockHitResult(Vec3 location, Direction direction, BlockPos blockPos, boolean miss) {
        super(location);
        this.direction = direction;
        this.blockPos = blockPos;
        this.miss = miss;
    }

    public static BlockHitResult m_82426_(Vec3 location, Direction direction, BlockPos blockPos) {
        return new BlockHitResult(location, direction, blockPos, true);
    }

    public BlockPos m_82425_() { return blockPos; }
    public Direction getDirection() { return direction; }
    public Type m_6662_() { return miss ? Type.MISS : Type.BLOCK; }
}
