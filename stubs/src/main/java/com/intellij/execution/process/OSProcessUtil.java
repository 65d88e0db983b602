package com.intellij.execution.process;

/** Host stand-in: operations on processes of the system by id. */
public final class OSProcessUtil {
  private OSProcessUtil() {}

  /** Asks the process to end (SIGTERM on Unix); false when there is no such process. */
  public static boolean terminateProcessGracefully(int pid) {
    return ProcessHandle.of(pid).map(ProcessHandle::destroy).orElse(false);
  }
}
