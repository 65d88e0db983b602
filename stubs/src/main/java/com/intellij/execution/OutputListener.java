package com.intellij.execution;

import com.intellij.execution.process.ProcessEvent;
import com.intellij.execution.process.ProcessListener;
import com.intellij.execution.process.ProcessOutput;
import com.intellij.execution.process.ProcessOutputTypes;
import com.intellij.openapi.util.Key;

/** Host stand-in: collects what a process prints. */
public class OutputListener implements ProcessListener {
  private final ProcessOutput output = new ProcessOutput();

  @Override
  public void onTextAvailable(ProcessEvent event, Key outputType) {
    if (outputType == ProcessOutputTypes.STDOUT) output.appendStdout(event.getText());
    else if (outputType == ProcessOutputTypes.STDERR) output.appendStderr(event.getText());
  }

  @Override
  public void processTerminated(ProcessEvent event) {
    output.setExitCode(event.getExitCode());
  }

  public ProcessOutput getOutput() {
    return output;
  }
}
