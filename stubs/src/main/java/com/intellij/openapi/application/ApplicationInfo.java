package com.intellij.openapi.application;

<<<<<<< HEAD
import com.intellij.openapi.application.ex.ApplicationInfoEx;
import com.intellij.openapi.util.BuildNumber;

/** Host stand-in: what product and build the host is. The properties idea.product.code and idea.build.number name them. */
public class ApplicationInfo {
  public static ApplicationInfo getInstance() {
    return ApplicationInfoEx.getInstanceEx();
  }

  public BuildNumber getBuild() {
    return new BuildNumber(System.getProperty("idea.product.code", "IU"), System.getProperty("idea.build.number", "252.1"));
  }
=======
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
>>>>>>> main
}
