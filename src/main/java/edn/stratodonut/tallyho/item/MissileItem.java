/*
 * Places a missile on a Valkyrien Skies ship when the item is used on a block that the ship
 * manages. The item's id picks a MissileRegistry entry, and that entry supplies the hitbox scale,
 * the spawn logic and the tooltip lines. On the server, the clicked point is moved down for bottom
 * faces, snapped to a grid and lowered a quarter block. The entry then spawns the missile facing
 * the player's horizontal look direction in ship space, and a non-creative player loses one item.
 */
package edn.stratodonut.tallyho.item;

import edn.stratodonut.tallyho.missile.MissileRegistry;

import java.util.List;

import javax.annotation.Nonnull;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;
import org.joml.Vector3d;
import org.valkyrienskies.core.api.ships.Ship;
import org.valkyrienskies.mod.common.VSGameUtilsKt;
import org.valkyrienskies.mod.common.util.VectorConversionsMCKt;

public class MissileItem extends Item {

    /**
     * Registry key used for both spawning and the tooltip; the one-argument constructor sets it to
     * the literal string "null".
     */
    public final String id;

    public MissileItem(Properties properties) {
        super(properties);
        this.id = "null";
    }

    public MissileItem(Properties properties, String id) {
        super(properties);
        this.id = id;
    }

    @Override
    @Nonnull
    public InteractionResult m_6225_(UseOnContext ctx) {
        Level level = ctx.m_43725_();
        BlockPos pos = ctx.m_8083_();

        Ship s = VSGameUtilsKt.getShipManagingPos(level, pos);
        Player player = ctx.m_43723_();

        // Placement needs a ship, so using the item on plain world terrain returns FAIL.
        if (s != null && player != null) {
            if (level.f_46443_) return InteractionResult.CONSUME;

            if (level instanceof ServerLevel serverLevel && ctx.m_43723_() instanceof ServerPlayer) {
                Direction face = ctx.m_43719_();

                // Rotates the world look vector into ship coordinates so the missile's heading is
                // relative to the ship, not the world.
                Vector3d lookInShip = s.getWorldToShip().transformDirection(VectorConversionsMCKt.toJOML(player.m_20154_()));

                MissileRegistry.MissileRegistryEntry entry = MissileRegistry.getEntry(id);
                if (entry == null) return InteractionResult.FAIL;

                Vec3 spawnPos = ctx.m_43720_();
                // Against a bottom face, the spawn point is first moved one hitbox height below
                // the clicked surface.
                if (face == Direction.DOWN) spawnPos = spawnPos.m_82492_(0, entry.getHitboxScale(), 0);

                spawnPos = gridify(spawnPos, entry.getHitboxScale()).m_82492_(0, 0.25, 0);
                // Dropping the vertical part of the look vector makes the nearest direction
                // horizontal, and its yaw is passed to the spawn.
                entry.spawn(serverLevel, spawnPos, Direction.m_122366_(lookInShip.x, 0, lookInShip.z).m_122435_());

                if (!ctx.m_43723_().m_7500_()) {
                    ctx.m_43722_().m_41774_(1);
                    return InteractionResult.SUCCESS;
                }
            }
            return InteractionResult.SUCCESS;
        }
        return InteractionResult.FAIL;
    }

    public static Vec3 gridify(Vec3 original, float scale) {
        // Turns the hitbox scale into a step count; the scale is clamped to at least 0.0625, so
        // there are at most 17 steps. For example, scale 0.5 gives 1/0.5+1 = 3, so positions snap
        // to thirds of a block.
        scale = (1 / Math.max(scale, 0.0625f) ) + 1;

        Vec3 t = new Vec3(Math.floor(original.f_82479_), Math.floor(original.f_82480_), Math.floor(original.f_82481_));
        Vec3 f = original.m_82546_(t);

        // Only the fractional part is rounded, so floor keeps negatives right. Example: x=5.4 with
        // 3 steps gives t=5, f=0.4, round(1.2)=1, result 5.333.
        return new Vec3(t.f_82479_ + Math.round(f.f_82479_ * scale) / scale, t.f_82480_ + Math.round(f.f_82480_ * scale) / scale, t.f_82481_ + Math.round(f.f_82481_ * scale) / scale);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> components, TooltipFlag flag) {
        super.m_7373_(stack, level, components, flag);

        MissileRegistry.MissileRegistryEntry entry = MissileRegistry.getEntry(id);
        // An id that the registry does not know adds no lines.
        if (entry != null) entry.appendHoverText(components);
    }
}
