package com.intellij.ide.license;

import com.intellij.ide.reporting.ApplicationInfoSource;
import com.intellij.ide.reporting.ComponentHost;

/** The settings of a licensed session: its host, name and mode; its members are reached only through hidden lookups. */
public final class SessionStateHolder implements ApplicationInfoSource {
  private final ComponentHost host;
  private final long key;
  private final String sessionName;
  private final int mode;

  public SessionStateHolder(ComponentHost host, long key, String sessionName, int mode) {
    this.host = host;
    this.key = key;
    this.sessionName = sessionName;
    this.mode = mode;
  }
}
