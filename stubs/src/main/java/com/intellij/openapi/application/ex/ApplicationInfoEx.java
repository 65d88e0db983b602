package com.intellij.openapi.application.ex;

import com.intellij.openapi.application.ApplicationInfo;

<<<<<<< HEAD
import java.util.Calendar;

/** Host stand-in: more of what the host build is; its major release is dated by the idea.major.release.date property (yyyy-MM-dd). */
public class ApplicationInfoEx extends ApplicationInfo {
  private static final ApplicationInfoEx INSTANCE = new ApplicationInfoEx();

  public static ApplicationInfoEx getInstanceEx() {
    return INSTANCE;
  }

  public Calendar getMajorReleaseBuildDate() {
    String[] date = System.getProperty("idea.major.release.date", "2025-08-01").split("-");
    Calendar calendar = Calendar.getInstance();
    calendar.clear();
    calendar.set(Integer.parseInt(date[0]), Integer.parseInt(date[1]) - 1, Integer.parseInt(date[2]));
    return calendar;
=======
/** Host stand-in: the running product's details. */
public abstract class ApplicationInfoEx extends ApplicationInfo {
  /** The form that subscription tips point to; the stand-in product has none. */
  public String getSubscriptionFormId() {
    return null;
  }

  public boolean areSubscriptionTipsAvailable() {
    return false;
>>>>>>> main
  }
}
