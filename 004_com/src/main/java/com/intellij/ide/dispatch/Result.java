package com.intellij.ide.dispatch;

/** A listener's subscription to a {@link FlushHandler}: disposing it stops the listener. */
@FunctionalInterface
public interface Result {
  void dispose();
}
