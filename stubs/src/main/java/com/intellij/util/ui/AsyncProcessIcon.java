package com.intellij.util.ui;

import com.intellij.openapi.Disposable;

import javax.swing.JComponent;

/** Host stand-in: the spinning icon shown while something loads; it keeps whether it runs (it draws nothing). */
public class AsyncProcessIcon extends JComponent implements Disposable {
  private final String myName;
  private volatile boolean myRunning = true;
  private volatile boolean myDisposed;

  public AsyncProcessIcon(String name) {
    myName = name;
  }

  public void resume() {
    if (!myDisposed) myRunning = true;
  }

  public void suspend() {
    myRunning = false;
  }

  public boolean isRunning() {
    return myRunning;
  }

  public boolean isDisposed() {
    return myDisposed;
  }

  @Override
  public void dispose() {
    myDisposed = true;
    myRunning = false;
  }

  @Override
  public String toString() {
    return myName;
  }
}
