// Stand-in for Registrate's NonNullFunction (com.tterrag.registrate.util.nullness), written for this project; not Registrate's code.
package com.tterrag.registrate.util.nullness;

import java.util.function.Function;

@FunctionalInterface
public interface NonNullFunction<T, R> extends Function<T, R> {
}
