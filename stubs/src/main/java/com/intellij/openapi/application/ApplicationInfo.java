package com.intellij.openapi.application;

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
}
