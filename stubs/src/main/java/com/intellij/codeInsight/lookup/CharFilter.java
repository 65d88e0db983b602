package com.intellij.codeInsight.lookup;

import com.intellij.openapi.extensions.ExtensionPointName;

/**
 * Host stand-in: decides what a character typed while a lookup is open does (com.intellij.lookup.charFilter); the
 * first filter with an answer wins.
 */
public abstract class CharFilter {
  public static final ExtensionPointName<CharFilter> EP_NAME = ExtensionPointName.create("com.intellij.lookup.charFilter");

  public enum Result {
    ADD_TO_PREFIX, SELECT_ITEM_AND_FINISH_LOOKUP, HIDE_LOOKUP
  }

  /** What the character does, or null to leave it to the other filters. */
  public abstract Result acceptChar(char c, int prefixLength, Lookup lookup);
}
