/*
 * The mod's one block entity type, the hydrostatic shift's, valid for that block.
 */
package edn.stratodonut.tallyho;

import com.tterrag.registrate.util.entry.BlockEntityEntry;

import edn.stratodonut.tallyho.block.HydrostaticShiftBlockEntity;

public class AllBlockEntities {
    public static final BlockEntityEntry<HydrostaticShiftBlockEntity> HYDRO_SHIFT = TallyhoMod.REGISTRATE.blockEntity("hydrostatic_shift", HydrostaticShiftBlockEntity::new)
            .validBlocks(AllBlocks.HYDRO_SHIFT).register();

    public static void register() {
    }
}
