package com.intellij.diff.tools.util.base;

import com.intellij.openapi.util.Key;

/** Host stand-in: the settings of text diffs. */
public class TextDiffSettingsHolder {
  /** The settings of one text diff. */
  public static class TextDiffSettings {
    public static final Key<TextDiffSettings> KEY = Key.create("TextDiffSettings");

    private HighlightPolicy myHighlightPolicy = HighlightPolicy.BY_WORD;
    private IgnorePolicy myIgnorePolicy = IgnorePolicy.DEFAULT;
    private int myContextRange = 4;
    private boolean myExpandByDefault = true;

    public HighlightPolicy getHighlightPolicy() {
      return myHighlightPolicy;
    }

    public void setHighlightPolicy(HighlightPolicy policy) {
      myHighlightPolicy = policy;
    }

    public IgnorePolicy getIgnorePolicy() {
      return myIgnorePolicy;
    }

    public void setIgnorePolicy(IgnorePolicy policy) {
      myIgnorePolicy = policy;
    }

    public int getContextRange() {
      return myContextRange;
    }

    public void setContextRange(int range) {
      myContextRange = range;
    }

    public boolean isExpandByDefault() {
      return myExpandByDefault;
    }

    public void setExpandByDefault(boolean expand) {
      myExpandByDefault = expand;
    }
  }
}
