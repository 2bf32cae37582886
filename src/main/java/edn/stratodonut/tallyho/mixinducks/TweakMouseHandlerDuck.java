/*
 * Reports, through clockworkdev$isActive, whether a mouse handler tweak is active.
 */
package edn.stratodonut.tallyho.mixinducks;

public interface TweakMouseHandlerDuck {
    public boolean clockworkdev$isActive();
}
