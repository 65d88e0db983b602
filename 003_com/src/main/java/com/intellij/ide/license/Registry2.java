package com.intellij.ide.license;

import com.intellij.ide.reporting.ApplicationInfoSource;
import com.intellij.ide.reporting.Channel;
import com.intellij.ide.reporting.ErrorReporter;
import com.intellij.ide.reporting.FeedbackListener;

import kotlinx.coroutines.CompletableDeferredKt;
import kotlinx.coroutines.Deferred;

import standin.LicenseServerStandIn;

/**
 * The base of a licensed session: its kinds say how they start, stop and report; the base runs the licence check.
 * The check asks the licence server, which is not here: its stand-in refuses, so the check answers false.
 */
public abstract class Registry2 {
  private static String[] flags;

  private final long key;
  private final SessionSupplier supplier;

  protected Registry2(long key, SessionSupplier supplier) {
    this.key = key;
    this.supplier = supplier;
  }

  /** Opaque flags of the obfuscated control flow: a static that nothing sets stays null. */
  public static String[] flowGuard() {
    return flags;
  }

  protected abstract boolean canHandle(char keyHigh, int keyMid, char keyLow);

  protected abstract void canHandleInit(char keyHigh, int keyMid, char keyLow);

  protected abstract boolean shouldSkipInit(char keyHigh, int keyMid, char keyLow);

  protected abstract void onInitialize(long key);

  /** The session stops; the base holds nothing to release. */
  protected void onDetach(char keyHigh, int keyMid, char keyLow) {
  }

  public abstract ErrorReporter getRegistry(long key);

  public abstract Channel getFacade(long key);

  public abstract String getHostName(long key);

  public abstract ApplicationInfoSource getSettings(long key);

  public abstract void runSession(long key, FeedbackListener listener);

  /** Whether the licence server lets this session run: the server's stand-in always refuses. */
  public Deferred startLicenseCheck(long key) {
    return CompletableDeferredKt.CompletableDeferred(LicenseServerStandIn.INSTANCE.check(null, getClass().getSimpleName()));
  }
}
