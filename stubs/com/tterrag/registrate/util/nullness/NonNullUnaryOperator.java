// Stand-in for Registrate's NonNullUnaryOperator (com.tterrag.registrate.util.nullness), written for this project; not Registrate's code.
package com.tterrag.registrate.util.nullness;

import java.util.function.UnaryOperator;

@FunctionalInterface
public interface NonNullUnaryOperator<T> extends UnaryOperator<T> {
}
