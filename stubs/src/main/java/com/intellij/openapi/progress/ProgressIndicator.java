package com.intellij.openapi.progress;

/** Host stand-in: the progress of a running task. */
public interface ProgressIndicator {
}
