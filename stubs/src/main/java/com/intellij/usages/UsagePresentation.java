package com.intellij.usages;

/** Host stand-in: how a usage is shown in a list. */
public interface UsagePresentation {
  String getPlainText();
}
