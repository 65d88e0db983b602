package com.intellij.openapi.progress;

import com.intellij.openapi.application.ModalityState;

/** Host stand-in: shows and controls the progress of a task. */
public interface ProgressIndicator {
  void start();

  void stop();

  boolean isRunning();

  void cancel();

  boolean isCanceled();

  void setText(String text);

  String getText();

  void setText2(String text);

  String getText2();

  double getFraction();

  void setFraction(double fraction);

  void pushState();

  void popState();

  boolean isModal();

  ModalityState getModalityState();

  void setModalityProgress(ProgressIndicator modalityProgress);

  boolean isIndeterminate();

  void setIndeterminate(boolean indeterminate);

  void checkCanceled();

  boolean isPopupWasShown();

  boolean isShowing();
}
