package com.intellij.execution.process;

import com.intellij.openapi.util.UserDataHolderBase;

import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Host stand-in: controls a running process and tells its listeners what it does. */
public abstract class ProcessHandler extends UserDataHolderBase {
  private final List<ProcessListener> listeners = new CopyOnWriteArrayList<>();
  private volatile boolean started;
  private volatile boolean terminating;
  private volatile boolean terminated;
  private volatile Integer exitCode;

  public void addProcessListener(ProcessListener listener) {
    listeners.add(listener);
  }

  public void removeProcessListener(ProcessListener listener) {
    listeners.remove(listener);
  }

  public void startNotify() {
    started = true;
    for (ProcessListener listener : listeners) listener.startNotified(new ProcessEvent(this));
  }

  public boolean isStartNotified() { return started; }

  public boolean isProcessTerminated() { return terminated; }

  public boolean isProcessTerminating() { return terminating; }

  public Integer getExitCode() { return exitCode; }

  public void destroyProcess() {
    terminating = true;
    destroyProcessImpl();
  }

  public void detachProcess() {
    detachProcessImpl();
  }

  protected abstract void destroyProcessImpl();

  protected abstract void detachProcessImpl();

  public abstract boolean detachIsDefault();

  public abstract OutputStream getProcessInput();

  public void notifyTextAvailable(String text, com.intellij.openapi.util.Key outputType) {
    for (ProcessListener listener : listeners) listener.onTextAvailable(new ProcessEvent(this, text), outputType);
  }

  protected void notifyProcessTerminated(int exitCode) {
    if (terminated) return;
    this.exitCode = exitCode;
    terminated = true;
    for (ProcessListener listener : listeners) listener.processTerminated(new ProcessEvent(this, exitCode));
  }

  protected void notifyProcessDetached() {
    notifyProcessTerminated(0);
  }
}
