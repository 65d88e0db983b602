package com.intellij.execution.target;

/** Host stand-in: where preparing a run target reports its progress. */
public interface TargetProgressIndicator {
  TargetProgressIndicator EMPTY = new TargetProgressIndicator() {
    @Override
    public void addText(String text, com.intellij.openapi.util.Key<?> key) {}

    @Override
    public boolean isCanceled() {
      return false;
    }

    @Override
    public void stop() {}

    @Override
    public boolean isStopped() {
      return false;
    }
  };

  void addText(String text, com.intellij.openapi.util.Key<?> key);

  boolean isCanceled();

  void stop();

  boolean isStopped();

  default void addSystemLine(String message) {
    addText(message + "\n", com.intellij.execution.process.ProcessOutputTypes.SYSTEM);
  }
}
