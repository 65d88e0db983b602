package com.intellij.ml.diagnostics.ui;

/**
 * Host stand-in: a feature's tab in the ML diagnostics window (com.intellij.ml.diagnostics.tab): its title and the class
 * that makes it, constructed with the project; the window shows what its getComponent() returns.
 */
public final class DiagnosticsTabBean {
  public String displayName;
  public String implementationClass;
}
