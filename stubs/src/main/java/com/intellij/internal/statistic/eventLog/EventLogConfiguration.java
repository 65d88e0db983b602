package com.intellij.internal.statistic.eventLog;

import com.intellij.openapi.application.JetBrainsPermanentInstallationID;

/** Host stand-in: the usage log's settings; the bucket (0..255) follows from the installation id. */
public final class EventLogConfiguration {
  private static final EventLogConfiguration INSTANCE = new EventLogConfiguration();

  public static EventLogConfiguration getInstance() {
    return INSTANCE;
  }

  public int getBucket() {
    return Math.floorMod(JetBrainsPermanentInstallationID.get().hashCode(), 256);
  }
}
