package com.intellij.openapi.application.impl;

import com.intellij.openapi.application.ex.ApplicationInfoEx;

import java.util.Calendar;

/** Host stand-in: the running product is the host stand-in itself, built when it started. */
public final class ApplicationInfoImpl extends ApplicationInfoEx {
  private static final ApplicationInfoImpl INSTANCE = new ApplicationInfoImpl();
  private final Calendar buildTime = Calendar.getInstance();

  public static ApplicationInfoImpl getShadowInstance() {
    return INSTANCE;
  }

  @Override
  public String getVersionName() {
    return "Host stand-in";
  }

  @Override
  public String getFullApplicationName() {
    return "Host stand-in";
  }

  @Override
  public Calendar getBuildTime() {
    return (Calendar) buildTime.clone();
  }
}
