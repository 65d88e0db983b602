package com.intellij.util;

import com.intellij.openapi.Disposable;

/** Host stand-in: an alarm for one task; a new request replaces the pending one. */
public class SingleAlarm extends Alarm {
  private final Runnable task;
  private final int delay;

  public SingleAlarm(Runnable task, int delay, Disposable parentDisposable) {
    this(task, delay, parentDisposable, ThreadToUse.SWING_THREAD);
  }

  public SingleAlarm(Runnable task, int delay, Disposable parentDisposable, ThreadToUse thread) {
    super(thread, parentDisposable);
    this.task = task;
    this.delay = delay;
  }

  public static SingleAlarm singleAlarm(int delay, kotlinx.coroutines.CoroutineScope coroutineScope, kotlin.jvm.functions.Function0<kotlin.Unit> task) {
    return new SingleAlarm(task::invoke, delay, null, ThreadToUse.POOLED_THREAD);
  }

  public static SingleAlarm singleEdtAlarm(int delay, kotlinx.coroutines.CoroutineScope coroutineScope, kotlin.jvm.functions.Function0<kotlin.Unit> task) {
    return new SingleAlarm(task::invoke, delay, null, ThreadToUse.SWING_THREAD);
  }

  /** Replaces the pending request; with forceRun the task runs at once instead. */
  public void cancelAndRequest(boolean forceRun) {
    cancelAllRequests();
    if (forceRun) task.run();
    else addRequest(task, delay);
  }

  public void request() {
    if (isEmpty()) addRequest(task, delay);
  }

  public void cancelAndRequest() {
    cancelAllRequests();
    addRequest(task, delay);
  }

  public void cancel() {
    cancelAllRequests();
  }
}
