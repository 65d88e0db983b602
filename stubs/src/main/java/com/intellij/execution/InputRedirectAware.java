package com.intellij.execution;

/** Host stand-in: a run configuration that can feed a file to the program's standard input. */
public interface InputRedirectAware {
  InputRedirectOptions getInputRedirectOptions();

  interface InputRedirectOptions {
    boolean isRedirectInput();

    void setRedirectInput(boolean value);

    String getRedirectInputPath();

    void setRedirectInputPath(String value);
  }
}
