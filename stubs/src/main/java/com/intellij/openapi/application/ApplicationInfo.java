package com.intellij.openapi.application;

import com.intellij.openapi.application.impl.ApplicationInfoImpl;

import java.util.Calendar;

/** Host stand-in: what the running product is. */
public abstract class ApplicationInfo {
  public static ApplicationInfo getInstance() {
    return ApplicationInfoImpl.getShadowInstance();
  }

  public abstract String getVersionName();

  public abstract String getFullApplicationName();

  public abstract Calendar getBuildTime();
}
