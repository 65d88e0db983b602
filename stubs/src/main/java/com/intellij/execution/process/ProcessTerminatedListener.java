package com.intellij.execution.process;

import com.intellij.openapi.project.Project;

/** Host stand-in: prints a line with the exit code when a process ends. */
public final class ProcessTerminatedListener implements ProcessListener {
  private static final String EXIT_CODE_ENTRY = "$EXIT_CODE$";
  private final String message;

  private ProcessTerminatedListener(String message) {
    this.message = message;
  }

  public static void attach(ProcessHandler handler, Project project, String message) {
    handler.addProcessListener(new ProcessTerminatedListener(message));
  }

  public static void attach(ProcessHandler handler, Project project) {
    attach(handler, project, "\nProcess finished with exit code " + EXIT_CODE_ENTRY + "\n");
  }

  public static void attach(ProcessHandler handler) {
    attach(handler, null);
  }

  @Override
  public void processTerminated(ProcessEvent event) {
    event.getProcessHandler().notifyTextAvailable(message.replace(EXIT_CODE_ENTRY, String.valueOf(event.getExitCode())), ProcessOutputTypes.SYSTEM);
  }
}
