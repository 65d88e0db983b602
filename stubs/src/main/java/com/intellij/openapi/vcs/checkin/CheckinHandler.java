package com.intellij.openapi.vcs.checkin;

import com.intellij.openapi.vcs.ui.RefreshableOnComponent;

/** Host stand-in: takes part in a commit: its option in the commit panel. */
public abstract class CheckinHandler {
  public RefreshableOnComponent getBeforeCheckinConfigurationPanel() {
    return null;
  }
}
