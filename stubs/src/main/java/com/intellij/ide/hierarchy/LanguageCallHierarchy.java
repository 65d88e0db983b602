package com.intellij.ide.hierarchy;

import com.intellij.lang.LanguageExtension;

/** Host stand-in: the call hierarchy providers of the languages (callHierarchyProvider). */
public final class LanguageCallHierarchy extends LanguageExtension<HierarchyProvider> {
  public static final LanguageCallHierarchy INSTANCE = new LanguageCallHierarchy();

  private LanguageCallHierarchy() {
    super("com.intellij.callHierarchyProvider");
  }
}
