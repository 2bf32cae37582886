// Stand-in for Create's IHaveGoggleInformation (com.simibubi.create.content.equipment.goggles), written for this project; not Create's code.
package com.simibubi.create.content.equipment.goggles;

import com.simibubi.create.foundation.utility.Components;

import java.util.List;

import net.minecraft.network.chat.Component;

public interface IHaveGoggleInformation {
    Component componentSpacing = Components.literal("    ");

    /** Adds the goggle overlay lines; true when something was added. */
    default boolean addToGoggleTooltip(List<Component> tooltip, boolean isPlayerSneaking) {
        return false;
    }
}
