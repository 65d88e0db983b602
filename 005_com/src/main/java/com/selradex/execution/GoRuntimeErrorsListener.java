package com.selradex.execution;

import com.intellij.execution.process.ProcessEvent;
import com.intellij.execution.process.ProcessListener;
import com.intellij.execution.process.ProcessOutputTypes;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Key;
import org.jetbrains.annotations.NotNull;

/**
 * Watches a program's error output for Go runtime failures (panics, fatal errors, data races) and
 * logs the first of each run.
 */
public class GoRuntimeErrorsListener implements ProcessListener {
  private static final Logger LOG = Logger.getInstance(GoRuntimeErrorsListener.class);

  private final Project myProject;
  private final boolean myRun;
  private volatile boolean myReported;

  public GoRuntimeErrorsListener(@NotNull Project project, boolean run) {
    myProject = project;
    myRun = run;
  }

  @Override
  public void onTextAvailable(@NotNull ProcessEvent event, @NotNull Key outputType) {
    if (myReported || outputType != ProcessOutputTypes.STDERR) return;
    String text = event.getText();
    if (text.startsWith("panic: ") || text.startsWith("fatal error: ") || text.startsWith("WARNING: DATA RACE")) {
      myReported = true;
      LOG.info((myRun ? "Run" : "Test") + " of " + myProject.getName() + " failed at run time: " + text.trim());
    }
  }
}
