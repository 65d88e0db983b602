package com.intellij.internal.statistic.utils;

/** Host stand-in: whether usage statistics may be sent; the stand-in sends none, so never. */
public final class StatisticsUploadAssistant {
  private StatisticsUploadAssistant() {}

  public static boolean isSendAllowed() {
    return false;
  }

  public static boolean isCollectAllowed() {
    return false;
  }
}
