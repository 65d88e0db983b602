package com.intellij.execution.util;

/** Host stand-in: program parameters of run configurations; the stand-in knows no path macros, so text is kept as is. */
public class ProgramParametersConfigurator {
  public static String expandMacros(String path) {
    return path;
  }
}
