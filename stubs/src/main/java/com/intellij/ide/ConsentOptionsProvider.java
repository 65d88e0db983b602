package com.intellij.ide;

/** Host stand-in: what the user agreed to share; the stand-in ({@link host.HostConsentOptionsProvider}) shares nothing. */
public interface ConsentOptionsProvider {
  boolean isTraceDataCollectionAllowed();
}
