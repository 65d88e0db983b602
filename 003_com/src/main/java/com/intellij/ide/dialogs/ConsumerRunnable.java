package com.intellij.ide.dialogs;

import java.util.function.Consumer;

/** A scheduled task that hands its runnable to the consumer, which decides how to run it. */
final class ConsumerRunnable implements Runnable {
  private final Consumer consumer;
  private final Runnable runnable;

  ConsumerRunnable(Consumer consumer, Runnable runnable) {
    this.consumer = consumer;
    this.runnable = runnable;
  }

  @SuppressWarnings("unchecked")
  @Override
  public void run() {
    consumer.accept(runnable);
  }
}
