package com.intellij.internal.statistic.utils;

/** Host stand-in: who made the plug-in a class comes from. */
public final class PluginInfo {
  private final boolean developedByMaker;

  public PluginInfo(boolean developedByMaker) {
    this.developedByMaker = developedByMaker;
  }

  public boolean isDevelopedByJetBrains() {
    return developedByMaker;
  }
}
