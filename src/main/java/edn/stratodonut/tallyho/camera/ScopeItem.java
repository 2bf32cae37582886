/*
 * Deprecated item whose use-on-block handler walks, on the server, from the clicked block away
 * from the clicked face until it reaches air. Every path returns SUCCESS.
 */
package edn.stratodonut.tallyho.camera;

import javax.annotation.Nonnull;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

@Deprecated(forRemoval = true)
public class ScopeItem extends Item {

    public ScopeItem(Properties properties) {
        super(properties);
    }

    @Nonnull
    @Override
    public InteractionResult m_6225_(UseOnContext ctx) {

        Level level = ctx.m_43725_();
        BlockPos pos = ctx.m_8083_();
        // The client returns before any world read, so the walk runs only for a ServerLevel with a
        // ServerPlayer.
        if (level.f_46443_) return InteractionResult.SUCCESS;
        if(level instanceof ServerLevel serverLevel && ctx.m_43723_() instanceof ServerPlayer serverPlayer) {

            Direction side = ctx.m_43719_();
            BlockState blockState = serverLevel.m_8055_(pos);

            // Step back against the clicked face until an air block is reached
            while (!blockState.m_60795_()) {
                pos = pos.m_121945_(side.m_122424_());
                // The state is re-read at the new position so the loop condition tests it. The
                // loop stops only when m_60795_ is true and has no step limit.
                blockState = serverLevel.m_8055_(pos);
            }
        }
        return InteractionResult.SUCCESS;
    }

}
