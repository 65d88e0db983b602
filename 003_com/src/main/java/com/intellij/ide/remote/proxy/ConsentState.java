package com.intellij.ide.remote.proxy;

import java.util.concurrent.CompletionStage;

/** The card of the subscriptions: their flags and whether the user is subscribed. */
public interface ConsentState extends Callback {
  CompletionStage<Void> refreshSubscriptions();

  void setFlag(String flag, long key, boolean value);

  boolean isFlagSet(String flag, long key);

  boolean isSubscribed(long key);
}
