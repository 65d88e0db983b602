package com.intellij.execution.ui.layout.impl;

import com.intellij.openapi.util.Key;

/** Host stand-in: the run layout's own keys. */
public final class RunnerContentUi {
  /** Marks a content that lives only as long as its tab. */
  public static final Key<Boolean> LIGHTWEIGHT_CONTENT_MARKER = Key.create("LightweightContent");

  private RunnerContentUi() {
  }
}
