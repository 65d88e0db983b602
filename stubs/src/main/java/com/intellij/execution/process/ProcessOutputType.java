package com.intellij.execution.process;

import com.intellij.openapi.util.Key;

/** Host stand-in: the kind of a process's output text: standard output, standard error or system messages. */
public class ProcessOutputType extends Key<Object> {
  private final ProcessOutputType baseType;

  public ProcessOutputType(String name) {
    super(name);
    baseType = this;
  }

  public ProcessOutputType(String name, ProcessOutputType baseType) {
    super(name);
    this.baseType = baseType;
  }

  public ProcessOutputType getBaseOutputType() {
    return baseType;
  }

  public boolean isStdout() {
    return baseType == ProcessOutputTypes.STDOUT;
  }

  public boolean isStderr() {
    return baseType == ProcessOutputTypes.STDERR;
  }

  public static boolean isStdout(Key<?> key) {
    return key instanceof ProcessOutputType && ((ProcessOutputType)key).isStdout();
  }

  public static boolean isStderr(Key<?> key) {
    return key instanceof ProcessOutputType && ((ProcessOutputType)key).isStderr();
  }
}
