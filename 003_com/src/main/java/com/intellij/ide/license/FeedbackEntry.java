package com.intellij.ide.license;

import com.intellij.ide.n.remote.FeedbackItem;
import com.intellij.ide.n.remote.RemoteSession;

/** A project of a licensed session with its descriptor; its members are reached only through hidden lookups. */
public final class FeedbackEntry {
  private final RemoteProjectSession session;
  private final FeedbackItem item;
  private final long key;
  private final RemoteSession remoteSession;

  public FeedbackEntry(RemoteProjectSession session, FeedbackItem item, long key, RemoteSession remoteSession) {
    this.session = session;
    this.item = item;
    this.key = key;
    this.remoteSession = remoteSession;
  }
}
