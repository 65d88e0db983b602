package com.intellij.openapi.application.ex;

import com.intellij.openapi.application.ApplicationInfo;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;

import java.util.Calendar;

/** Host stand-in: the running product's details. */
public abstract class ApplicationInfoEx extends ApplicationInfo {
  public static ApplicationInfoEx getInstanceEx() {
    return ApplicationInfoImpl.getShadowInstance();
  }

  /** The date of the major release; the property idea.major.release.date (yyyy-MM-dd) gives it. */
  public Calendar getMajorReleaseBuildDate() {
    String[] date = System.getProperty("idea.major.release.date", "2025-08-01").split("-");
    Calendar calendar = Calendar.getInstance();
    calendar.clear();
    calendar.set(Integer.parseInt(date[0]), Integer.parseInt(date[1]) - 1, Integer.parseInt(date[2]));
    return calendar;
  }

  /** The form that subscription tips point to; the stand-in product has none. */
  public String getSubscriptionFormId() {
    return null;
  }

  public boolean areSubscriptionTipsAvailable() {
    return false;
  }

  /** Whether this is an early-access build; the stand-in product is a release. */
  public boolean isEAP() {
    return false;
  }
}
