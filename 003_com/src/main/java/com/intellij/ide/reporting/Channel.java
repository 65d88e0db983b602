package com.intellij.ide.reporting;

/** The licensed session's channel to its host; its members are reached only through hidden lookups. */
public class Channel {
  private final long key;
  private final ComponentHost host;

  public Channel(long key, ComponentHost host) {
    this.key = key;
    this.host = host;
  }
}
