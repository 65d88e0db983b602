package com.intellij.execution.process;

import java.io.OutputStream;
import java.nio.charset.Charset;

/** Host stand-in: a handler of a real operating system process. */
public abstract class BaseProcessHandler<T extends Process> extends ProcessHandler {
  protected final T myProcess;
  protected final String myCommandLine;
  protected final Charset myCharset;

  protected BaseProcessHandler(T process, String commandLine, Charset charset) {
    myProcess = process;
    myCommandLine = commandLine;
    myCharset = charset == null ? Charset.defaultCharset() : charset;
  }

  public T getProcess() {
    return myProcess;
  }

  public String getCommandLine() {
    return myCommandLine;
  }

  public Charset getCharset() {
    return myCharset;
  }

  @Override
  public OutputStream getProcessInput() {
    return myProcess.getOutputStream();
  }
}
