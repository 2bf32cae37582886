/*
 * The mod's own blocks, each with a plain block item: the hydrostatic shift and the ripple fire
 * launcher.
 */
package edn.stratodonut.tallyho;

import com.tterrag.registrate.util.entry.BlockEntry;

import edn.stratodonut.tallyho.block.HydrostaticShiftBlock;
import edn.stratodonut.tallyho.block.RippleFireBlock;

public class AllBlocks {
    public static final BlockEntry<HydrostaticShiftBlock> HYDRO_SHIFT = TallyhoMod.REGISTRATE.block("hydrostatic_shift", HydrostaticShiftBlock::new).simpleItem().register();
    public static final BlockEntry<RippleFireBlock> RIPPLE_FIRE = TallyhoMod.REGISTRATE.block("ripple_fire", RippleFireBlock::new).simpleItem().register();

    public static void register() {
    }
}
