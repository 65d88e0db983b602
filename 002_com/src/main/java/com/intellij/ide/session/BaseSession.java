package com.intellij.ide.session;

public abstract class BaseSession {
  private final BuildInfoSource infoSource;

  protected BaseSession(long key, BuildInfoSource infoSource) {
    this.infoSource = infoSource;
  }
}
