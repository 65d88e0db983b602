package com.intellij.refactoring.ui;

import com.intellij.usageView.UsageViewDescriptor;

/** Host stand-in: a refactoring preview's descriptor with the host's usual headings. */
public abstract class UsageViewDescriptorAdapter implements UsageViewDescriptor {
  @Override
  public String getCodeReferencesText(int usagesCount, int filesCount) {
    return "References to be changed: " + usagesCount + " in " + filesCount + " file(s)";
  }
}
