/*
 * Declares one method, vs_clockwork$removeConstraint, taking a nullable server level and a shock
 * flag.
 */
package edn.stratodonut.tallyho.sticker;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;

public interface ISticker {
    void vs_clockwork$removeConstraint(@Nullable ServerLevel loaded, boolean shock);
}
