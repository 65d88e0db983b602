package com.intellij.ide.consent.notification;

import java.util.function.Consumer;

/** A task that hands its runnable to the consumer that runs it. */
final class ConsumerRunnable implements Runnable {
  private final Consumer<Runnable> consumer;
  private final Runnable runnable;

  ConsumerRunnable(Consumer<Runnable> consumer, Runnable runnable) {
    this.consumer = consumer;
    this.runnable = runnable;
  }

  @Override
  public void run() {
    consumer.accept(runnable);
  }
}
