package com.intellij.ide.consent;

import com.intellij.ide.cache.StateModel;

/**
 * A licence or consent shown to the user, by its kind of report; its subclasses say whether it is enabled, refresh
 * it, take its new state and tell its listeners. Each call passes its lookup key.
 */
public abstract class ConsentRecord {
  protected final ReportModelImpl type;

  protected ConsentRecord(ReportModelImpl type) {
    this.type = type;
  }

  protected abstract void updateState(char keyHigh, int keyMid, StateModel state, int keyLow);

  public abstract boolean isEnabled(long key);

  public abstract void refresh(long key);

  abstract void notifyListeners(long key);

  /** Told when the record changed; its members are reached only through hidden lookups. */
  public interface Listener {
  }

  /** Told of the record's new state; its members are reached only through hidden lookups. */
  public interface Subscriber {
  }
}
