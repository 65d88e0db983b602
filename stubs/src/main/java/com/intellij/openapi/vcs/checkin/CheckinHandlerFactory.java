package com.intellij.openapi.vcs.checkin;

import com.intellij.openapi.vcs.CheckinProjectPanel;
import com.intellij.openapi.vcs.changes.CommitContext;

/** Host stand-in: makes the handler of a commit (extension point com.intellij.checkinHandlerFactory). */
public abstract class CheckinHandlerFactory {
  public abstract CheckinHandler createHandler(CheckinProjectPanel panel, CommitContext commitContext);
}
