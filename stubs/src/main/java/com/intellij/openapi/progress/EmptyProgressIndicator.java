package com.intellij.openapi.progress;

import com.intellij.openapi.progress.util.ProgressIndicatorBase;

/** Host stand-in: a progress indicator that shows nothing. */
public class EmptyProgressIndicator extends ProgressIndicatorBase {
  public EmptyProgressIndicator() {}

  public EmptyProgressIndicator(com.intellij.openapi.application.ModalityState state) {}

  public static ProgressIndicator notNullize(ProgressIndicator indicator) {
    return indicator != null ? indicator : new EmptyProgressIndicator();
  }
}
