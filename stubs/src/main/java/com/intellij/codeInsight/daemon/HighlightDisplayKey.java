package com.intellij.codeInsight.daemon;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Host stand-in: the key of an inspection tool in inspection profiles, one per short name. */
public final class HighlightDisplayKey {
  private static final Map<String, HighlightDisplayKey> KEYS = new ConcurrentHashMap<>();
  private final String shortName;

  private HighlightDisplayKey(String shortName) {
    this.shortName = shortName;
  }

  public static HighlightDisplayKey find(String shortName) {
    return KEYS.computeIfAbsent(shortName, HighlightDisplayKey::new);
  }

  public String getShortName() {
    return shortName;
  }

  @Override
  public String toString() {
    return shortName;
  }
}
