package com.intellij.ide.n.remote;

/** Formats the licensed session's reports for its host; its members are reached only through hidden lookups. */
public class FeedbackFormatter {
  private final long key;
  private final String hostName;

  public FeedbackFormatter(long key, String hostName) {
    this.key = key;
    this.hostName = hostName;
  }
}
