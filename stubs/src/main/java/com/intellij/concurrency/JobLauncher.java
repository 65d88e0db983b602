package com.intellij.concurrency;

import com.intellij.util.Processor;

import java.util.List;

/**
 * Host stand-in: runs a processor over many items. The stand-in's model has no read lock to share among threads, so
 * it hands the items over one after another on the calling thread.
 */
public class JobLauncher {
  private static final JobLauncher INSTANCE = new JobLauncher();

  public static JobLauncher getInstance() {
    return INSTANCE;
  }

  /** True when every item was processed; the first false stops the run. */
  public <T> boolean invokeConcurrentlyUnderContextProgress(List<? extends T> things, Processor<? super T> thingProcessor) {
    for (T thing : things) if (!thingProcessor.process(thing)) return false;
    return true;
  }
}
