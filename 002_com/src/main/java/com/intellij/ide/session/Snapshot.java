package com.intellij.ide.session;

public class Snapshot {
  private ActionContext connection;
  private Handle handle;
  private boolean value2;
  private boolean active;
  private ActionContext actionContext;

  public Snapshot(ActionContext actionContext, char snapshotHigh, int snapshotMid, char snapshotLow) {
    this.actionContext = actionContext;
  }

  public Snapshot(ActionContext connection, Handle handle, boolean value2, boolean active, long createKey) {
    this.connection = connection;
    this.handle = handle;
    this.value2 = value2;
    this.active = active;
  }
}
