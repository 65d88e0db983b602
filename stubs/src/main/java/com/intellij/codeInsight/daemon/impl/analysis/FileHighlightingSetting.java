package com.intellij.codeInsight.daemon.impl.analysis;

/** Host stand-in: how much highlighting a file root gets. */
public enum FileHighlightingSetting {
  SKIP_HIGHLIGHTING, SKIP_INSPECTION, ESSENTIAL, FORCE_HIGHLIGHTING
}
