package com.intellij.openapi.application;

import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.util.BuildNumber;

import java.util.Calendar;

/** Host stand-in: what the running product is. */
public abstract class ApplicationInfo {
  public static ApplicationInfo getInstance() {
    return ApplicationInfoImpl.getShadowInstance();
  }

  public abstract String getVersionName();

  public abstract String getFullApplicationName();

  public abstract Calendar getBuildTime();

  /** The product version; the properties idea.version.major and idea.version.minor name it. */
  public String getMajorVersion() {
    return System.getProperty("idea.version.major", "2025");
  }

  public String getMinorVersion() {
    return System.getProperty("idea.version.minor", "2");
  }

  /** The build; the properties idea.product.code and idea.build.number name it. */
  public BuildNumber getBuild() {
    return new BuildNumber(System.getProperty("idea.product.code", "IU"), System.getProperty("idea.build.number", "252.1"));
  }
}
