package com.intellij.openapi.application.ex;

import com.intellij.openapi.application.ApplicationInfo;

/** Host stand-in: the running product's details. */
public abstract class ApplicationInfoEx extends ApplicationInfo {
  /** The form that subscription tips point to; the stand-in product has none. */
  public String getSubscriptionFormId() {
    return null;
  }

  public boolean areSubscriptionTipsAvailable() {
    return false;
  }
}
