/*
 * Server-side redstone trigger that keeps LIT equal to the powered state, so only a change fires
 * anything. On a rising edge it checks for a Valkyrien Skies ship managing the block. If there is
 * one, it maps the block to world space and picks one mounted missile at random from nearby. It
 * then hands that missile the ship's slug as its guidance code and launches it.
 */
package edn.stratodonut.tallyho.block;

import edn.stratodonut.tallyho.entity.MountedMissileEntity;
import edn.stratodonut.tallyho.missile.GuidanceComponent;

import java.util.List;
import java.util.Random;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RedstoneTorchBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.valkyrienskies.core.api.ships.Ship;
import org.valkyrienskies.mod.common.VSGameUtilsKt;
import org.valkyrienskies.mod.common.util.VectorConversionsMCKt;

/**
 * On a rising redstone signal, launches one mounted missile near this block on its ship,
 * using the ship's slug as the guidance code.
 */
public class RippleFireBlock extends Block {
    /**
     * Used only to pick which nearby missile fires.
     */
    Random random = new Random();

    public RippleFireBlock(BlockBehaviour.Properties properties) {
        super(properties);

        // By default LIT is false, so an unpowered block starts off.
        this.m_49959_(this.m_49966_().m_61124_(LIT, false));
    }
    @Nullable
    public BlockState m_5573_(BlockPlaceContext pContext) {
        // LIT starts equal to the current signal, so placing the block onto an already powered
        // spot does not fire a missile.
        return this.m_49966_().m_61124_(LIT, pContext.m_43725_().m_276867_(pContext.m_8083_()));
    }

    public void m_6861_(BlockState pState, Level pLevel, BlockPos pPos, Block pBlock, BlockPos pFromPos, boolean pIsMoving) {
        if (!pLevel.f_46443_) {
            boolean powered = pLevel.m_276867_(pPos);
            // Repeated neighbour updates at the same signal level leave LIT unchanged and do
            // nothing here.
            if (powered != pState.m_61143_(LIT)) {

                if (powered){
                    Ship ship = VSGameUtilsKt.getShipManagingPos(pLevel, pPos);
                    if (ship!=null) {
                        // The block centre is in ship coordinates, so the ship's ship-to-world
                        // transform moves it to world coordinates before entities are searched.
                        org.joml.Vector3d shipPos = VectorConversionsMCKt.toJOML(Vec3.m_82512_(pPos));
                        Vec3 pos = VectorConversionsMCKt.toMinecraft(ship.getShipToWorld().transformPosition(shipPos));
                        // The box is 7 blocks along each axis, reaching 3.5 blocks either side of
                        // the centre.
                        AABB aabb = AABB.m_165882_(pos, 7, 7, 7);
                        // Only missile entities riding something count, so missiles already in
                        // free flight are left out.
                        List<Entity> entities = pLevel.m_6249_(null, aabb, (e1) -> e1 instanceof MountedMissileEntity && e1.m_20159_());
                        // nextFloat is below 1, so the truncated index stays within the list. With
                        // 3 missiles, a roll of 0.7 gives 2.1, which becomes index 2. With none,
                        // nothing fires, and LIT is still set below.
                        Entity rollResult = entities.isEmpty() ? null : entities.get((int) (random.nextFloat()*entities.size()));
                        if (rollResult instanceof MountedMissileEntity missile) {
                            GuidanceComponent guidance = missile.getGuidance();
                            // The code is set only when the missile has guidance and the ship has
                            // a slug; either way, the missile is still launched.
                            if (guidance != null && ship.getSlug() != null) {
                                guidance.setCode(ship.getSlug());
                            }
                            missile.launch();
                        }
                    }
                }
                // Flag 3 notifies neighbours and sends the change to clients.
                pLevel.m_7731_(pPos, pState.m_61124_(LIT, powered), 3);
            }
        }
    }

    protected void m_7926_(StateDefinition.Builder<Block, BlockState> pBuilder) {
        pBuilder.m_61104_(LIT);

    }

    public static final BooleanProperty LIT;

    static {
        // Reuses the redstone torch's LIT property rather than defining a new one.
        LIT = RedstoneTorchBlock.f_55674_;

    }
}
