package com.intellij.ide.remote.proxy;

/** A session of the licence code, known by its name. */
public class SessionInfo {
  private final String name;

  public SessionInfo(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }
}
