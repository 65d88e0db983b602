package com.intellij.internal.statistic.persistence;

/** Host stand-in: whether the user allows usage statistics to be sent; nothing is sent unless allowed, and the stand-in is not asked. */
public final class UsageStatisticsPersistenceComponent {
  private static final UsageStatisticsPersistenceComponent INSTANCE = new UsageStatisticsPersistenceComponent();
  private volatile boolean allowed;

  public static UsageStatisticsPersistenceComponent getInstance() {
    return INSTANCE;
  }

  public boolean isAllowed() {
    return allowed;
  }

  public void setAllowed(boolean allowed) {
    this.allowed = allowed;
  }
}
