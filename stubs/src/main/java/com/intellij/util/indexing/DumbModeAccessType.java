package com.intellij.util.indexing;

import com.intellij.openapi.util.ThrowableComputable;

/** Host stand-in: index reads allowed while indexing; the stand-in's indexes walk files, so the read just runs. */
public enum DumbModeAccessType {
  RELIABLE_DATA_ONLY, RAW_INDEX_DATA_ACCEPTABLE;

  public <T, E extends Throwable> T ignoreDumbMode(ThrowableComputable<T, E> computable) throws E {
    return computable.compute();
  }

  public void ignoreDumbMode(Runnable runnable) {
    runnable.run();
  }
}
