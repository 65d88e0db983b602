package com.intellij.internal.statistic.utils;

/** Host stand-in: finds the plug-in of a class; the stand-in counts the suite's own packages as first-party. */
public final class PluginInfoDetectorKt {
  public static PluginInfo getPluginInfo(Class<?> type) {
    String name = type.getName();
    return new PluginInfo(name.startsWith("com.intellij.") || name.startsWith("com.selradex."));
  }
}
