/*
 * Wraps the call to TweakedLinkedControllerClientHandler.deactivateInLectern inside
 * ModInputEvents.onClickInput so a client config option can suppress it; @Pseudo lets the mixin be
 * declared against a class that may be absent at runtime.
 */
package edn.stratodonut.tallyho.mixin.client;

import com.getitemfromblock.create_tweaked_controllers.input.ModInputEvents;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import edn.stratodonut.tallyho.AllConfigs;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;

@Pseudo
@Mixin(ModInputEvents.class)
public class MixinTweakedClick {
    @WrapOperation(method = "onClickInput", at = @At(value = "INVOKE", target = "Lcom/getitemfromblock/create_tweaked_controllers/controller/TweakedLinkedControllerClientHandler;deactivateInLectern()V"), remap = false)
    private static void stopReset(Operation<Void> original) {
        // When disableQuickExit is true the wrapped call is skipped entirely, so a click never
        // deactivates the controller in the lectern; otherwise the original runs unchanged.
        if (AllConfigs.client().disableQuickExit.get()) return;
        original.call();
    }
}
