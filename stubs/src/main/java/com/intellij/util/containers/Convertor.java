package com.intellij.util.containers;

/** Host stand-in: turns a value into another. */
@FunctionalInterface
public interface Convertor<Src, Dst> {
  Dst convert(Src o);
}
