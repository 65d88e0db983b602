package com.intellij.util.containers;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/** Host stand-in: collection helpers. */
public final class ContainerUtil {
  private ContainerUtil() {}

  /** A thread-safe map whose keys are held weakly. */
  public static <K, V> Map<K, V> createConcurrentWeakMap() {
    return Collections.synchronizedMap(new WeakHashMap<>());
  }
}
