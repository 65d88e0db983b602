package com.intellij.ide.ui;

/** Host stand-in: the values of the appearance settings, kept while the host runs. */
public class UISettingsState {
  private volatile boolean myMergeEqualStackTraces = true;

  public boolean getMergeEqualStackTraces() {
    return myMergeEqualStackTraces;
  }

  public void setMergeEqualStackTraces(boolean value) {
    myMergeEqualStackTraces = value;
  }
}
