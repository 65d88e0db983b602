package com.jetbrains.ls.requests;

import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the licence server protocol's requests (the licence server is outside and not rebuilt): a request keeps
 * the values its caller gives it, in order, and the build number set on it.
 */
public abstract class LicenseServerRequest {
  private final List<Object> values;
  private String buildNumber;

  protected LicenseServerRequest(Object... values) {
    this.values = Arrays.asList(values);
  }

  public List<Object> getValues() {
    return values;
  }

  public String getBuildNumber() {
    return buildNumber;
  }

  public void setBuildNumber(String buildNumber) {
    this.buildNumber = buildNumber;
  }
}
