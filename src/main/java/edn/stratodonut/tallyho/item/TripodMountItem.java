/*
 * Spawns a TripodEntity in the block next to the clicked face, turned to the player's look yaw.
 * Unlike missile placement, this works on plain terrain too; on a ship-managed block the look
 * vector is first rotated into ship space. The client only returns CONSUME, and a non-creative
 * player loses one item.
 */
package edn.stratodonut.tallyho.item;

import edn.stratodonut.tallyho.entity.TripodEntity;

import javax.annotation.Nonnull;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

import org.joml.Vector3d;
import org.valkyrienskies.core.api.ships.Ship;
import org.valkyrienskies.mod.common.VSGameUtilsKt;
import org.valkyrienskies.mod.common.util.VectorConversionsMCKt;

public class TripodMountItem extends Item {
    public TripodMountItem(Properties properties) {
        super(properties);
    }

    @Override
    @Nonnull
    public InteractionResult m_6225_(UseOnContext ctx) {
        Level level = ctx.m_43725_();
        BlockPos pos = ctx.m_8083_();

        if (level.f_46443_) return InteractionResult.CONSUME;

        if (level instanceof ServerLevel serverLevel) {
            Ship s = VSGameUtilsKt.getShipManagingPos(level, pos);

            if (ctx.m_43723_() instanceof ServerPlayer player) {
                Direction face = ctx.m_43719_();
                Vector3d lookInShip = VectorConversionsMCKt.toJOML(player.m_20154_());
                if (s != null) lookInShip =  s.getWorldToShip().transformDirection(lookInShip);
                // Yaw in degrees from the horizontal look components; for example, look (1,0,0)
                // gives -atan2(1,0) = -90.
                float rotationYawHead = (float) (-Math.atan2(lookInShip.x, lookInShip.z) * 180 / (float) Math.PI);

                // Offsetting the clicked position by the face puts the tripod in the neighbouring
                // block rather than inside the clicked one.
                TripodEntity.spawn(serverLevel, ctx.m_8083_().m_121945_(face), rotationYawHead);

                if (!ctx.m_43723_().m_7500_()) {
                    ctx.m_43722_().m_41774_(1);
                    return InteractionResult.SUCCESS;
                }
            }
        }
        return InteractionResult.SUCCESS;
    }
}
