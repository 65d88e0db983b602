package com.intellij.execution.runners;

import com.intellij.execution.ExecutionException;
import com.intellij.execution.configurations.RunProfileState;
import com.intellij.execution.configurations.RunnerSettings;
import com.intellij.execution.ui.RunContentDescriptor;
import com.intellij.openapi.application.ApplicationManager;
import org.jetbrains.concurrency.Promise;

/** Host stand-in: a runner whose run content comes later, as a promise. */
public abstract class AsyncProgramRunner<Settings extends RunnerSettings> implements ProgramRunner<Settings> {
  @Override
  public final void execute(ExecutionEnvironment environment) throws ExecutionException {
    RunProfileState state = environment.getState();
    if (state == null) return;
    ApplicationManager.getApplication().invokeAndWait(() -> com.intellij.openapi.fileEditor.FileDocumentManager.getInstance().saveAllDocuments());
    execute(environment, state)
      .onSuccess(descriptor -> {
        if (environment.getCallback() != null) environment.getCallback().processStarted(descriptor);
      })
      .onError(error -> {
        ExecutionUtil.handleExecutionError(environment, error instanceof ExecutionException ? (ExecutionException)error : new ExecutionException(error));
        if (environment.getCallback() != null) environment.getCallback().processNotStarted(error);
      });
  }

  protected abstract Promise<RunContentDescriptor> execute(ExecutionEnvironment environment, RunProfileState state) throws ExecutionException;
}
