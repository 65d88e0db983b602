package com.intellij.openapi.progress.util;

import com.intellij.openapi.progress.ProgressIndicator;
import com.intellij.openapi.wm.ex.ProgressIndicatorEx;

/** Host stand-in: hears when an indicator is cancelled or stopped. */
public abstract class ProgressIndicatorListener {
  public void cancelled() {}

  public void stopped() {}

  public void installToProgress(ProgressIndicatorEx progress) {
    ProgressIndicatorListener listener = this;
    progress.addStateDelegate(new ProgressIndicatorBase() {
      @Override
      public void cancel() {
        super.cancel();
        listener.cancelled();
      }

      @Override
      public void stop() {
        super.stop();
        listener.stopped();
      }
    });
  }

  public void installToProgressIfPossible(ProgressIndicator progress) {
    if (progress instanceof ProgressIndicatorEx) installToProgress((ProgressIndicatorEx)progress);
  }
}
