package com.intellij.openapi.progress.util;

import com.intellij.openapi.application.ModalityState;
import com.intellij.openapi.progress.ProcessCanceledException;
import com.intellij.openapi.progress.ProgressIndicator;
import com.intellij.openapi.wm.ex.ProgressIndicatorEx;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Host stand-in: a progress indicator that keeps its text and fraction, tells the indicators stacked on it and can be cancelled. */
public class ProgressIndicatorBase implements ProgressIndicatorEx {
  private volatile boolean running;
  private volatile boolean canceled;
  private volatile String text = "";
  private volatile String text2 = "";
  private volatile double fraction;
  private volatile boolean indeterminate = true;
  private final Deque<Object[]> states = new ArrayDeque<>();
  private final List<ProgressIndicatorEx> stacked = new CopyOnWriteArrayList<>();
  private volatile boolean finished;

  public ProgressIndicatorBase() {}

  public ProgressIndicatorBase(boolean reusable) {}

  public ProgressIndicatorBase(boolean reusable, boolean allowSystemActivity) {}

  @Override
  public void start() {
    running = true;
    canceled = false;
    for (ProgressIndicatorEx indicator : stacked) indicator.start();
  }

  @Override
  public void stop() {
    running = false;
    for (ProgressIndicatorEx indicator : stacked) indicator.stop();
  }

  @Override
  public boolean isRunning() {
    return running;
  }

  @Override
  public void cancel() {
    canceled = true;
    for (ProgressIndicatorEx indicator : stacked) indicator.cancel();
    onCancel();
  }

  protected void onCancel() {}

  @Override
  public boolean isCanceled() {
    return canceled;
  }

  @Override
  public void setText(String text) {
    this.text = text == null ? "" : text;
    for (ProgressIndicatorEx indicator : stacked) indicator.setText(text);
  }

  @Override
  public String getText() {
    return text;
  }

  @Override
  public void setText2(String text) {
    this.text2 = text == null ? "" : text;
    for (ProgressIndicatorEx indicator : stacked) indicator.setText2(text);
  }

  @Override
  public String getText2() {
    return text2;
  }

  @Override
  public double getFraction() {
    return fraction;
  }

  @Override
  public void setFraction(double fraction) {
    this.fraction = fraction;
    for (ProgressIndicatorEx indicator : stacked) indicator.setFraction(fraction);
  }

  @Override
  public synchronized void pushState() {
    states.push(new Object[]{text, text2, fraction});
  }

  @Override
  public synchronized void popState() {
    Object[] state = states.poll();
    if (state != null) {
      setText((String)state[0]);
      setText2((String)state[1]);
      setFraction((Double)state[2]);
    }
  }

  @Override
  public boolean isModal() {
    return false;
  }

  @Override
  public ModalityState getModalityState() {
    return ModalityState.nonModal();
  }

  @Override
  public void setModalityProgress(ProgressIndicator modalityProgress) {}

  @Override
  public boolean isIndeterminate() {
    return indeterminate;
  }

  @Override
  public void setIndeterminate(boolean indeterminate) {
    this.indeterminate = indeterminate;
  }

  @Override
  public void checkCanceled() {
    if (canceled) throw new ProcessCanceledException();
  }

  @Override
  public boolean isPopupWasShown() {
    return false;
  }

  @Override
  public boolean isShowing() {
    return false;
  }

  @Override
  public void addStateDelegate(ProgressIndicatorEx delegate) {
    stacked.add(delegate);
  }

  @Override
  public void removeStateDelegate(ProgressIndicatorEx delegate) {
    stacked.remove(delegate);
  }

  @Override
  public void finish(com.intellij.openapi.progress.TaskInfo task) {
    finished = true;
    for (ProgressIndicatorEx indicator : stacked) indicator.finish(task);
  }

  @Override
  public boolean isFinished(com.intellij.openapi.progress.TaskInfo task) {
    return finished;
  }

  @Override
  public boolean wasStarted() {
    return running || finished;
  }

  @Override
  public void processFinish() {
    finish(null);
  }

  @Override
  public void initStateFrom(ProgressIndicator indicator) {
    setText(indicator.getText());
    setText2(indicator.getText2());
    setFraction(indicator.getFraction());
  }
}
