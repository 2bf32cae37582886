// Stand-in for Registrate's NonNullConsumer (com.tterrag.registrate.util.nullness), written for this project; not Registrate's code.
package com.tterrag.registrate.util.nullness;

import java.util.function.Consumer;

@FunctionalInterface
public interface NonNullConsumer<T> extends Consumer<T> {
}
