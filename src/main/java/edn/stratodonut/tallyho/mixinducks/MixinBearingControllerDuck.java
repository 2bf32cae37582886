/*
 * Lets callers pass a facing-direction flag into a bearing controller.
 */
package edn.stratodonut.tallyho.mixinducks;

public interface MixinBearingControllerDuck {
    public void tyh$updateIsFacingNegativeDirection(boolean isFacingNegative);
}
