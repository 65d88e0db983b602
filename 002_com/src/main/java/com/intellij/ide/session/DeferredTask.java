package com.intellij.ide.session;

public class DeferredTask {
  private final ProjectSession value1;
  private final LicensedAsset session;
  private final long nextDueInMillis;

  public DeferredTask(long taskKey, ProjectSession value1, LicensedAsset session, long nextDueInMillis) {
    this.value1 = value1;
    this.session = session;
    this.nextDueInMillis = nextDueInMillis;
  }
}
