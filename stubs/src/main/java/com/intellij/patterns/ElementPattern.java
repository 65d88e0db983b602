package com.intellij.patterns;

import com.intellij.util.ProcessingContext;

/** Host stand-in: a condition on an object, such as a place in a file. */
public interface ElementPattern<T> {
  boolean accepts(Object o, ProcessingContext context);

  default boolean accepts(Object o) {
    return accepts(o, new ProcessingContext());
  }
}
