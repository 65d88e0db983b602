package com.intellij.execution.filters;

import com.intellij.execution.impl.ConsoleViewImpl;
import com.intellij.execution.ui.ConsoleView;
import com.intellij.openapi.project.Project;

/** Host stand-in: makes console builders. */
public class TextConsoleBuilderFactory {
  private static final TextConsoleBuilderFactory INSTANCE = new TextConsoleBuilderFactory();

  public static TextConsoleBuilderFactory getInstance() {
    return INSTANCE;
  }

  public TextConsoleBuilder createBuilder(Project project) {
    return new TextConsoleBuilder(project);
  }

  /** Host stand-in: builds a console. */
  public static class TextConsoleBuilder {
    private final Project project;
    private boolean viewer;

    TextConsoleBuilder(Project project) {
      this.project = project;
    }

    public TextConsoleBuilder setViewer(boolean viewer) {
      this.viewer = viewer;
      return this;
    }

    public ConsoleView getConsole() {
      return new ConsoleViewImpl(project, viewer);
    }
  }
}
