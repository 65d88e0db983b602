package com.intellij.ide.consent;

import com.intellij.ide.license.Visitor;

/** A task of the licence code over its remote session. */
public abstract class AbstractTask {
  private final RemoteSessionStub session;

  protected AbstractTask(RemoteSessionStub session) {
    this.session = session;
  }

  protected abstract void attach(Visitor visitor, long key);

  public abstract boolean matches(char keyHigh, int keyMiddle, char keyLow);

  public abstract void dispose(long key);

  abstract void fireChanged(long key);
}
