package com.intellij.ide.dispatch;

/** Hears the steps of a running request: paused, resumed, disposed, cancelled; each step passes its lookup key. */
public interface EventSubscriber {
  void pause(long key);

  void resume(long key);

  void dispose(long key);

  void cancel(long key);
}
