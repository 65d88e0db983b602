package com.intellij.ide.dispatch;

/** A subscriber that is also told to record the request (the key comes in its three parts). */
public interface ExtendedSubscriber extends EventSubscriber {
  void recordAndDelegate(char keyHigh, int keyMiddle, int keyLow);
}
