// Stand-in for Registrate's NonNullSupplier (com.tterrag.registrate.util.nullness), written for this project; not Registrate's code.
package com.tterrag.registrate.util.nullness;

import java.util.function.Supplier;

@FunctionalInterface
public interface NonNullSupplier<T> extends Supplier<T> {
}
