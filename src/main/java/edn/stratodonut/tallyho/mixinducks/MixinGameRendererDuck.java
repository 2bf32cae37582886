/*
 * Gives access to a game renderer's PostChain from outside its mixin.
 */
package edn.stratodonut.tallyho.mixinducks;

import net.minecraft.client.renderer.PostChain;

public interface MixinGameRendererDuck {
    PostChain getRenderer();
}
