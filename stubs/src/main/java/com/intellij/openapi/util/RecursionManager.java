package com.intellij.openapi.util;

import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

/** Host stand-in: runs a computation unless the same key is already being computed in this thread. */
public final class RecursionManager {
  private static final ThreadLocal<Set<Object>> inProgress = ThreadLocal.withInitial(HashSet::new);

  private RecursionManager() {}

  public static <T> T doPreventingRecursion(Object key, boolean memoize, Computable<T> computation) {
    Set<Object> keys = inProgress.get();
    if (!keys.add(key)) return null;
    try {
      return computation.compute();
    }
    finally {
      keys.remove(key);
    }
  }
}
