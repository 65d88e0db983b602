package com.intellij.openapi.command;

import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.project.Project;

/** Host stand-in: runs editing commands; the stand-in keeps no undo history, so a command just runs. */
public class CommandProcessor {
  private static final CommandProcessor INSTANCE = new CommandProcessor();

  public static CommandProcessor getInstance() {
    return INSTANCE;
  }

  public void runUndoTransparentAction(Runnable action) {
    action.run();
  }

  public void executeCommand(Project project, Runnable runnable, String name, Object groupId) {
    runnable.run();
  }

  public void executeCommand(Runnable runnable, String name, Object groupId) {
    runnable.run();
  }
}
