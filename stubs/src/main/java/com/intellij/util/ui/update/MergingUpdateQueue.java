package com.intellij.util.ui.update;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.util.Disposer;
import com.intellij.util.Alarm;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import javax.swing.JComponent;

/**
 * Host stand-in: a queue that runs its updates after a delay, merging equal ones (and those another eats); in pass
 * through mode it runs each update at once. Updates run on the event thread or, when asked, on a pooled thread.
 */
public class MergingUpdateQueue implements Disposable {
  private static final ScheduledExecutorService TIMER = Executors.newSingleThreadScheduledExecutor(r -> {
    Thread thread = new Thread(r, "merging update queue timer");
    thread.setDaemon(true);
    return thread;
  });

  private final String name;
  private int mergingTimeSpan;
  private final boolean swingThread;
  private boolean passThrough;
  private boolean restartTimerOnAdd;
  private boolean active;
  private final Map<Object, Update> scheduled = new LinkedHashMap<>();
  private ScheduledFuture<?> flushTask;

  public MergingUpdateQueue(String name, int mergingTimeSpan, boolean isActive, JComponent modalityStateComponent, Disposable parent,
                            JComponent activationComponent, Alarm.ThreadToUse thread) {
    this.name = name;
    this.mergingTimeSpan = mergingTimeSpan;
    this.active = isActive;
    this.swingThread = thread == Alarm.ThreadToUse.SWING_THREAD;
    if (parent != null) Disposer.register(parent, this);
  }

  public MergingUpdateQueue(String name, int mergingTimeSpan, boolean isActive, JComponent modalityStateComponent, Disposable parent,
                            JComponent activationComponent, boolean executeInDispatchThread) {
    this(name, mergingTimeSpan, isActive, modalityStateComponent, parent, activationComponent,
         executeInDispatchThread ? Alarm.ThreadToUse.SWING_THREAD : Alarm.ThreadToUse.POOLED_THREAD);
  }

  public MergingUpdateQueue(String name, int mergingTimeSpan, boolean isActive, JComponent modalityStateComponent, Disposable parent) {
    this(name, mergingTimeSpan, isActive, modalityStateComponent, parent, null, Alarm.ThreadToUse.SWING_THREAD);
  }

  public MergingUpdateQueue(String name, int mergingTimeSpan, boolean isActive, JComponent modalityStateComponent) {
    this(name, mergingTimeSpan, isActive, modalityStateComponent, null);
  }

  public MergingUpdateQueue setRestartTimerOnAdd(boolean restart) {
    restartTimerOnAdd = restart;
    return this;
  }

  public void setPassThrough(boolean passThrough) {
    this.passThrough = passThrough;
  }

  public boolean isPassThrough() {
    return passThrough;
  }

  public void setMergingTimeSpan(int timeSpan) {
    mergingTimeSpan = timeSpan;
  }

  public void activate() {
    active = true;
    schedule();
  }

  public void suspend() {
    active = false;
  }

  public void queue(Update update) {
    if (passThrough) {
      update.run();
      return;
    }
    synchronized (scheduled) {
      for (Update existing : new ArrayList<>(scheduled.values())) {
        if (existing.canEat(update)) return;
        if (update.canEat(existing)) scheduled.values().remove(existing);
      }
      Object key = update.getEqualityObjects() != null ? update.getEqualityObjects() : update;
      scheduled.remove(key);
      scheduled.put(key, update);
      if (restartTimerOnAdd && flushTask != null) {
        flushTask.cancel(false);
        flushTask = null;
      }
    }
    schedule();
  }

  private void schedule() {
    synchronized (scheduled) {
      if (!active || scheduled.isEmpty() || flushTask != null) return;
      flushTask = TIMER.schedule(this::flushLater, mergingTimeSpan, TimeUnit.MILLISECONDS);
    }
  }

  private void flushLater() {
    if (swingThread) ApplicationManager.getApplication().invokeLater(this::flush);
    else ApplicationManager.getApplication().executeOnPooledThread(this::flush);
  }

  /** Runs the scheduled updates now. */
  public void flush() {
    List<Update> updates;
    synchronized (scheduled) {
      flushTask = null;
      updates = new ArrayList<>(scheduled.values());
      scheduled.clear();
    }
    updates.sort(java.util.Comparator.comparingInt(Update::getPriority));
    for (Update update : updates) {
      if (!update.isExpired() && !update.isRejected()) update.run();
    }
  }

  public void cancelAllUpdates() {
    synchronized (scheduled) {
      for (Update update : scheduled.values()) update.setRejected();
      scheduled.clear();
      if (flushTask != null) flushTask.cancel(false);
      flushTask = null;
    }
  }

  public boolean isEmpty() {
    synchronized (scheduled) {
      return scheduled.isEmpty();
    }
  }

  @Override
  public void dispose() {
    cancelAllUpdates();
    active = false;
  }

  @Override
  public String toString() {
    return name;
  }

  /** No component decides when a queue runs: it runs in any modality. */
  public static final JComponent ANY_COMPONENT = null;
}
