package com.intellij.execution.target.local;

import com.intellij.execution.ExecutionException;
import com.intellij.execution.configurations.GeneralCommandLine;
import com.intellij.execution.target.TargetEnvironment;
import com.intellij.execution.target.TargetedCommandLine;
import com.intellij.openapi.progress.ProgressIndicator;

import java.util.List;

/** Host stand-in: this machine as a run target; processes start with java.lang.ProcessBuilder. */
public class LocalTargetEnvironment extends TargetEnvironment {
  public LocalTargetEnvironment(LocalTargetEnvironmentRequest request) {
    super(request);
  }

  @Override
  public LocalTargetEnvironmentRequest getRequest() {
    return (LocalTargetEnvironmentRequest)super.getRequest();
  }

  /** The command line with every value resolved to its local form. */
  public GeneralCommandLine createGeneralCommandLine(TargetedCommandLine commandLine) throws ExecutionException {
    List<String> command = commandLine.collectCommandsSynchronously();
    GeneralCommandLine result = new GeneralCommandLine(command);
    result.withParentEnvironmentType(getRequest().getParentEnvironmentType());
    result.withEnvironment(commandLine.getEnvironmentVariables());
    String workingDirectory = commandLine.getWorkingDirectory();
    if (workingDirectory != null) result.withWorkDirectory(workingDirectory);
    result.withCharset(commandLine.getCharset());
    if (commandLine.getInputFile() != null) result.withInput(commandLine.getInputFile());
    result.withRedirectErrorStream(commandLine.isRedirectErrorStream());
    return result;
  }

  @Override
  public Process createProcess(TargetedCommandLine commandLine, ProgressIndicator indicator) throws ExecutionException {
    return createGeneralCommandLine(commandLine).createProcess();
  }
}
