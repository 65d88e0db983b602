package com.intellij.ide.session;

import com.intellij.ide.closing.RemoteState;
import com.intellij.ide.closing.Config;

public class RemoteBase {
  private final ProjectFeedbackSession mainSession;
  private final String sessionId;
  private final ActionContext actionContext;
  private final Config config;
  private final RemoteState remoteState;
  private final Descriptor creator;
  private final String commitComment;

  public RemoteBase(ProjectFeedbackSession mainSession, char superKeyHigh, String sessionId, ActionContext actionContext, Config config, int superKeyMid, RemoteState remoteState, Descriptor creator, char superKeyLow, String commitComment) {
    this.mainSession = mainSession;
    this.sessionId = sessionId;
    this.actionContext = actionContext;
    this.config = config;
    this.remoteState = remoteState;
    this.creator = creator;
    this.commitComment = commitComment;
  }

  /** Sets the session up; the base has nothing of its own to set up. */
  public void initialize(boolean forcePush, long key) {
  }
}
