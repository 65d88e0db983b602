package com.intellij.execution.ui.layout;

/** Host stand-in: how a tab of a run layout draws attention when its content changes. */
public abstract class LayoutAttractionPolicy {
  /** Focuses the tab the first time only. */
  public static class FocusOnce extends LayoutAttractionPolicy {
    private final boolean myRestoreFocus;

    public FocusOnce(boolean restoreFocus) {
      myRestoreFocus = restoreFocus;
    }

    public boolean isRestoreFocus() {
      return myRestoreFocus;
    }
  }
}
