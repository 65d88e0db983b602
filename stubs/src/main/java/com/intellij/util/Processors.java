package com.intellij.util;

import com.intellij.openapi.progress.ProgressManager;

import java.util.Collection;

/** Host stand-in: ready-made processors. */
public final class Processors {
  private Processors() {
  }

  /** Adds every item to the collection, stopping when the running task is cancelled. */
  public static <T> Processor<T> cancelableCollectProcessor(Collection<T> collection) {
    return t -> {
      ProgressManager.checkCanceled();
      collection.add(t);
      return true;
    };
  }
}
