package com.intellij.execution;

import com.intellij.openapi.extensions.ExtensionPointName;

import javax.swing.Icon;

/** Host stand-in: a way to run a configuration (run, debug, ...). */
public abstract class Executor {
  public static final ExtensionPointName<Executor> EXECUTOR_EXTENSION_NAME = new ExtensionPointName<>("com.intellij.executor");

  public abstract String getId();

  public abstract String getToolWindowId();

  public abstract String getActionName();

  public abstract String getStartActionText();

  public Icon getIcon() {
    return null;
  }

  public String getDescription() {
    return getActionName();
  }

  public String getContextActionId() {
    return getId() + "Class";
  }

  public String getHelpId() {
    return null;
  }
}
