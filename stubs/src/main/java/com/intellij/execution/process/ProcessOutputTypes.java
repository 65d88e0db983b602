package com.intellij.execution.process;

import com.intellij.openapi.util.Key;

/** Host stand-in: the output kinds of a process. */
public interface ProcessOutputTypes {
  Key SYSTEM = new ProcessOutputType("system");
  Key STDOUT = new ProcessOutputType("stdout");
  Key STDERR = new ProcessOutputType("stderr");
}
