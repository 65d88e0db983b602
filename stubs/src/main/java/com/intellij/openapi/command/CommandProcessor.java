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

  private String myCurrentCommandName;

  public void executeCommand(Project project, Runnable runnable, String name, Object groupId) {
    String outer = myCurrentCommandName;
    myCurrentCommandName = name;
    try {
      runnable.run();
    }
    finally {
      myCurrentCommandName = outer;
    }
  }

  /** The name of the command running now (null outside commands); a command may rename itself while it runs. */
  public String getCurrentCommandName() {
    return myCurrentCommandName;
  }

  public void setCurrentCommandName(String name) {
    myCurrentCommandName = name;
  }

  public void executeCommand(Runnable runnable, String name, Object groupId) {
    runnable.run();
  }
}
