package com.intellij.diagnostic;

import com.intellij.openapi.application.ApplicationManager;

/** Host stand-in: how far the application has started; the stand-in is ready once its application exists. */
public enum LoadingState {
  APP_READY;

  public boolean isOccurred() {
    return ApplicationManager.getApplication() != null;
  }
}
