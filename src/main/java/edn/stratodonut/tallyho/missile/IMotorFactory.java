/*
 * Creates a motor of type T and adds its description lines to a tooltip.
 */
package edn.stratodonut.tallyho.missile;

import java.util.List;

import net.minecraft.network.chat.Component;

public interface IMotorFactory<T extends MotorComponent> {
    T create();

    void appendHoverText(List<Component> components);
}
