package com.intellij.execution.impl;

import com.intellij.execution.filters.Filter;
import com.intellij.execution.ui.ConsoleView;
import com.intellij.openapi.project.Project;
import com.intellij.psi.search.GlobalSearchScope;

import java.util.List;

/** Host stand-in: console helpers; the host contributes no console filters of its own. */
public final class ConsoleViewUtil {
  private ConsoleViewUtil() {}

  public static List<Filter> computeConsoleFilters(Project project, ConsoleView consoleView, GlobalSearchScope searchScope) {
    return List.of();
  }
}
