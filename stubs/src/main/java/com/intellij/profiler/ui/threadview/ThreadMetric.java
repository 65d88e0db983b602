package com.intellij.profiler.ui.threadview;

/** Host stand-in: a metric shown per thread. */
public interface ThreadMetric<T> {
  String getName();
}
