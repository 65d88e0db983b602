package com.intellij.codeInsight.daemon;

import javax.swing.Icon;

/** Host stand-in: a gutter mark provider that the settings name and can turn off. */
public abstract class LineMarkerProviderDescriptor implements LineMarkerProvider {
  public abstract String getName();

  public Icon getIcon() {
    return null;
  }
}
