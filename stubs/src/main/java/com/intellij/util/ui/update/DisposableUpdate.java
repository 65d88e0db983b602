package com.intellij.util.ui.update;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.util.Disposer;

/** Host stand-in: an update that does nothing once its parent is disposed. */
public abstract class DisposableUpdate extends Update {
  private final Disposable parent;

  public DisposableUpdate(Disposable parentDisposable, Object identity) {
    super(identity);
    parent = parentDisposable;
  }

  @Override
  public final void run() {
    if (!Disposer.isDisposed(parent)) doRun();
  }

  protected abstract void doRun();
}
