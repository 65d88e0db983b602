package com.intellij.ide.actions;

import com.intellij.openapi.util.Key;

/** Host stand-in: splitting an editor tab; a file with FORBID_TAB_SPLIT set to true cannot be split. */
public final class SplitAction {
  public static final Key<Boolean> FORBID_TAB_SPLIT = Key.create("SplitActionProvider.forbidSplit");

  private SplitAction() {}
}
