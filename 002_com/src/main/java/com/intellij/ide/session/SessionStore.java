package com.intellij.ide.session;

public class SessionStore {
  private final Flags flags;
  private final BuildInfoSource infoSource;

  public SessionStore(long storeKey, Flags flags, BuildInfoSource infoSource) {
    this.flags = flags;
    this.infoSource = infoSource;
  }
}
