package com.intellij.util.io;

/** Host stand-in: how a process's output is read; the stand-in reads by blocking on the stream in every case. */
public abstract class BaseOutputReader {
  public static class Options {
    public static final Options BLOCKING = new Options();

    public static Options forMostlySilentProcess() {
      return BLOCKING;
    }

    public static Options forTerminalPtyProcess() {
      return BLOCKING;
    }

    public boolean splitToLines() {
      return true;
    }
  }
}
