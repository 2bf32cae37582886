/*
 * Exposes a contraption entity's StructureTransform to code outside its mixin.
 */
package edn.stratodonut.tallyho.mixinducks;

import com.simibubi.create.content.contraptions.StructureTransform;

public interface MixinAbstractContraptionEntityDuck {
    public StructureTransform getStructureTransform();
}
