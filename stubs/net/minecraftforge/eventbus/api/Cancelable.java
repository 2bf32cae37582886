// Stand-in for Forge's Cancelable (net.minecraftforge.eventbus.api), written for this project; not Forge's code.
package net.minecraftforge.eventbus.api;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Cancelable {
}
