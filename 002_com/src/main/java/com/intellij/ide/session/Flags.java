package com.intellij.ide.session;

import com.intellij.ide.licensing.ErrorReporter;
import com.intellij.ide.licensing.LicenseSource;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

/** Base of the licence checkers; also holds the opaque flags of the obfuscated control flow. */
public abstract class Flags {
  // Opaque flags of the obfuscated control flow: a static value that nothing sets stays false.
  private static boolean state;
  private final Lazy owner;
  private volatile Deferred<Boolean> check;

  public static boolean isBypassed() {
    return state;
  }

  public static boolean isChecked() {
    return state;
  }

  public static boolean isEnabled() {
    return state;
  }

  public static boolean isFallbackMode() {
    return state;
  }

  public static boolean isInverted() {
    return state;
  }

  public static boolean isLenient() {
    return state;
  }

  public static boolean isOff() {
    return state;
  }

  public static boolean isOn() {
    return state;
  }

  public static boolean isPrimary() {
    return state;
  }

  public static boolean isPrimaryMode() {
    return state;
  }

  public static boolean isSecondary() {
    return state;
  }

  public static boolean isStrict() {
    return state;
  }

  public static boolean isTraced() {
    return state;
  }

  public static boolean lenient() {
    return state;
  }

  public static boolean strict() {
    return state;
  }

  protected Flags(Lazy owner, long key) {
    this.owner = owner;
  }

  protected abstract boolean isActive(long key);

  public abstract ErrorReporter getTokenHolder(long key);

  public abstract Snapshot getFacadeHolder(long key);

  public abstract String describe(char keyHigh, int keyMid, char keyLow);

  public abstract LicenseSource getLicenseSource(long key);

  protected abstract boolean isShared(long key);

  public abstract void applyLicense(char keyHigh, int keyMid, Descriptor descriptor, char keyLow);

  protected abstract void onDisabled(long key);

  protected abstract void onEnabled(long key);

  /** Starts the licence check in the background: the result is whether this checker's licence is active. */
  public Deferred startLicenseCheckAsync(long key) {
    Deferred<Boolean> started = BuildersKt.async(GlobalScope.INSTANCE, Dispatchers.getDefault(), CoroutineStart.DEFAULT,
                                                 (scope, continuation) -> isActive(key));
    check = started;
    return started;
  }

  /** Stops the running licence check, if any. */
  protected void stop(long key) {
    Deferred<Boolean> running = check;
    if (running != null) running.cancel(null);
  }
}
