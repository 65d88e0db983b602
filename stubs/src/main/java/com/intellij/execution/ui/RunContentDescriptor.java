package com.intellij.execution.ui;

import com.intellij.execution.process.ProcessHandler;
import com.intellij.openapi.util.UserDataHolderBase;

import javax.swing.JComponent;

/** Host stand-in: a run shown in the run content: its console, process and name. */
public class RunContentDescriptor extends UserDataHolderBase {
  public static final com.intellij.openapi.util.Key<RunContentDescriptor> DESCRIPTOR_KEY = com.intellij.openapi.util.Key.create("Descriptor");
  private String contentToolWindowId;
  private final ExecutionConsole console;
  private final ProcessHandler processHandler;
  private final JComponent component;
  private final String displayName;

  public RunContentDescriptor(ExecutionConsole console, ProcessHandler processHandler, JComponent component, String displayName) {
    this.console = console;
    this.processHandler = processHandler;
    this.component = component;
    this.displayName = displayName;
  }

  public ExecutionConsole getExecutionConsole() {
    return console;
  }

  public ProcessHandler getProcessHandler() {
    return processHandler;
  }

  public JComponent getComponent() {
    return component;
  }

  public String getDisplayName() {
    return displayName;
  }

  public String getContentToolWindowId() {
    return contentToolWindowId;
  }

  public void setContentToolWindowId(String contentToolWindowId) {
    this.contentToolWindowId = contentToolWindowId;
  }
}
