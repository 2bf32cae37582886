/*
 * Lets callers set a named float uniform on a post chain, given int s.
 */
package edn.stratodonut.tallyho.mixinducks;

public interface MixinPostChainDuck {
    void tyh$setUniformFloat(int s, String name, float value);
}
