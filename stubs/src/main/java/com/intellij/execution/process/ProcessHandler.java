package com.intellij.execution.process;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.util.Disposer;
import com.intellij.openapi.util.Key;
import com.intellij.openapi.util.UserDataHolderBase;

import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Host stand-in: a running process (or something that looks like one) with listeners for its output and end. */
public abstract class ProcessHandler extends UserDataHolderBase {
  public static final Key<Boolean> SILENTLY_DESTROY_ON_CLOSE = Key.create("SILENTLY_DESTROY_ON_CLOSE");
  public static final Key<Boolean> TERMINATION_REQUESTED = Key.create("TERMINATION_REQUESTED");

  private final List<ProcessListener> listeners = new CopyOnWriteArrayList<>();
  private final CountDownLatch finished = new CountDownLatch(1);
  private volatile boolean startNotified;
  private volatile boolean terminating;
  private volatile boolean terminated;
  private volatile Integer exitCode;

  protected abstract void destroyProcessImpl();

  protected abstract void detachProcessImpl();

  public abstract boolean detachIsDefault();

  public abstract OutputStream getProcessInput();

  public void startNotify() {
    if (startNotified) return;
    startNotified = true;
    ProcessEvent event = new ProcessEvent(this);
    for (ProcessListener listener : listeners) listener.startNotified(event);
  }

  public boolean isStartNotified() {
    return startNotified;
  }

  public void destroyProcess() {
    if (terminating || terminated) return;
    terminating = true;
    putUserData(TERMINATION_REQUESTED, true);
    fireWillTerminate(true);
    destroyProcessImpl();
  }

  public void detachProcess() {
    if (terminating || terminated) return;
    terminating = true;
    fireWillTerminate(false);
    detachProcessImpl();
  }

  private void fireWillTerminate(boolean destroy) {
    ProcessEvent event = new ProcessEvent(this);
    for (ProcessListener listener : listeners) listener.processWillTerminate(event, destroy);
  }

  protected void notifyProcessTerminated(int exitCode) {
    if (terminated) return;
    if (!terminating) fireWillTerminate(true);
    this.exitCode = exitCode;
    terminated = true;
    ProcessEvent event = new ProcessEvent(this, exitCode);
    for (ProcessListener listener : listeners) listener.processTerminated(event);
    finished.countDown();
  }

  protected void notifyProcessDetached() {
    notifyProcessTerminated(0);
  }

  public void notifyTextAvailable(String text, Key outputType) {
    ProcessEvent event = new ProcessEvent(this, text);
    for (ProcessListener listener : listeners) listener.onTextAvailable(event, outputType);
  }

  public boolean isProcessTerminated() {
    return terminated;
  }

  public boolean isProcessTerminating() {
    return terminating && !terminated;
  }

  public Integer getExitCode() {
    return exitCode;
  }

  public boolean waitFor() {
    try {
      finished.await();
      return true;
    }
    catch (InterruptedException e) {
      Thread.currentThread().interrupt();
      return false;
    }
  }

  public boolean waitFor(long timeoutInMilliseconds) {
    try {
      return finished.await(timeoutInMilliseconds, TimeUnit.MILLISECONDS);
    }
    catch (InterruptedException e) {
      Thread.currentThread().interrupt();
      return false;
    }
  }

  public void addProcessListener(ProcessListener listener) {
    listeners.add(listener);
  }

  public void addProcessListener(ProcessListener listener, Disposable parentDisposable) {
    listeners.add(listener);
    Disposer.register(parentDisposable, () -> listeners.remove(listener));
  }

  public void removeProcessListener(ProcessListener listener) {
    listeners.remove(listener);
  }

  public boolean isSilentlyDestroyOnClose() {
    return false;
  }
}
