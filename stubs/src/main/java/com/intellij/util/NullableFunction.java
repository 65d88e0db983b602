package com.intellij.util;

/** Host stand-in: a function of one argument that may give null. */
@FunctionalInterface
public interface NullableFunction<Param, Result> extends Function<Param, Result> {
}
