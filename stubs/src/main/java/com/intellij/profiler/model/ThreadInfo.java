package com.intellij.profiler.model;

/** Host stand-in: the thread samples were taken on. */
public interface ThreadInfo {
  String getName();
}
