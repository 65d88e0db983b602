package com.intellij.util;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.util.Disposer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/** Host stand-in: runs requests after a delay, on the event thread or a pooled thread; cancelled with its parent. */
public class Alarm implements Disposable {
  private static final ScheduledExecutorService TIMER = Executors.newSingleThreadScheduledExecutor(r -> {
    Thread thread = new Thread(r, "alarm timer");
    thread.setDaemon(true);
    return thread;
  });

  public enum ThreadToUse { SWING_THREAD, POOLED_THREAD }

  private final ThreadToUse thread;
  private final List<ScheduledFuture<?>> requests = new ArrayList<>();
  private volatile boolean disposed;

  public Alarm() {
    this(ThreadToUse.SWING_THREAD);
  }

  public Alarm(Disposable parent) {
    this(ThreadToUse.SWING_THREAD, parent);
  }

  public Alarm(ThreadToUse thread) {
    this.thread = thread;
  }

  public Alarm(ThreadToUse thread, Disposable parent) {
    this.thread = thread;
    if (parent != null) Disposer.register(parent, this);
  }

  public void addRequest(Runnable request, long delayMillis) {
    if (disposed) return;
    synchronized (requests) {
      requests.add(TIMER.schedule(() -> {
        if (disposed) return;
        if (thread == ThreadToUse.SWING_THREAD) ApplicationManager.getApplication().invokeLater(request);
        else ApplicationManager.getApplication().executeOnPooledThread(request);
      }, delayMillis, TimeUnit.MILLISECONDS));
    }
  }

  public void addRequest(Runnable request, int delayMillis, com.intellij.openapi.application.ModalityState state) {
    addRequest(request, delayMillis);
  }

  public int cancelAllRequests() {
    synchronized (requests) {
      int count = 0;
      for (ScheduledFuture<?> request : requests) if (request.cancel(false)) count++;
      requests.clear();
      return count;
    }
  }

  public boolean isEmpty() {
    synchronized (requests) {
      requests.removeIf(ScheduledFuture::isDone);
      return requests.isEmpty();
    }
  }

  public boolean isDisposed() {
    return disposed;
  }

  @Override
  public void dispose() {
    disposed = true;
    cancelAllRequests();
  }
}
