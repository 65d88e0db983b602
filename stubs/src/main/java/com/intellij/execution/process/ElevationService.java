package com.intellij.execution.process;

/** Host stand-in: runs processes with raised rights; the stand-in host has no such service. */
public class ElevationService {
  private static final ElevationService INSTANCE = new ElevationService();

  public static ElevationService getInstance() {
    return INSTANCE;
  }

  public boolean isAvailable() {
    return false;
  }
}
