package com.intellij.ide.n.remote;

import java.io.File;

/** A project of the licensed session, with the session's name and file; its members are reached only through hidden lookups. */
public class RemoteSession {
  private final FeedbackItem item;
  private final String sessionName;
  private final File sessionFile;
  private final long key;

  public RemoteSession(FeedbackItem item, char keyHigh, String sessionName, int keyMid, char keyLow, File sessionFile) {
    this.item = item;
    this.sessionName = sessionName;
    this.sessionFile = sessionFile;
    this.key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
  }
}
