package com.intellij.util;

/** Host stand-in: a function of one argument. */
@FunctionalInterface
public interface Function<Param, Result> {
  Result fun(Param param);
}
