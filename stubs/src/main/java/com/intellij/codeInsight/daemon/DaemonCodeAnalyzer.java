package com.intellij.codeInsight.daemon;

import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.project.Project;

/** Host stand-in: the background highlighting of open files; the launcher highlights on request only, so a restart is logged. */
public final class DaemonCodeAnalyzer {
  private static final Logger LOG = Logger.getInstance(DaemonCodeAnalyzer.class);
  private final Project project;

  private DaemonCodeAnalyzer(Project project) {
    this.project = project;
  }

  public static DaemonCodeAnalyzer getInstance(Project project) {
    return new DaemonCodeAnalyzer(project);
  }

  public void restart(Object reason) {
    LOG.info("highlighting of " + project.getName() + " restarted: " + reason);
  }
}
