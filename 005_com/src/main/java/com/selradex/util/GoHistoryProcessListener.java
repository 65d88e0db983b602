package com.selradex.util;

import com.intellij.execution.process.ProcessEvent;
import com.intellij.execution.process.ProcessHandler;
import com.intellij.execution.process.ProcessListener;
import com.intellij.execution.process.ProcessOutputTypes;
import com.intellij.execution.ui.ConsoleView;
import com.intellij.execution.ui.ConsoleViewContentType;
import com.intellij.openapi.util.Key;
import com.intellij.openapi.util.Pair;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Keeps what a Go tool process printed, in order and by kind, so that it can be replayed later: into a console
 * (the build output shown before the program's), or into another process handler.
 */
public class GoHistoryProcessListener implements ProcessListener {
  private final List<Pair<String, Key<?>>> myHistory = new ArrayList<>();
  private volatile Integer myExitCode;

  @Override
  public void onTextAvailable(@NotNull ProcessEvent event, @NotNull Key outputType) {
    synchronized (myHistory) {
      myHistory.add(Pair.create(event.getText(), outputType));
    }
  }

  @Override
  public void processTerminated(@NotNull ProcessEvent event) {
    myExitCode = event.getExitCode();
  }

  public Integer getExitCode() {
    return myExitCode;
  }

  /** Whether the output should be shown to the user once the process has finished. */
  public boolean shouldShowOutput(boolean isFinishedSuccessfully) {
    return true;
  }

  private @NotNull List<String> lines(@NotNull Key<?> type) {
    List<String> result = new ArrayList<>();
    synchronized (myHistory) {
      for (Pair<String, Key<?>> entry : myHistory) if (entry.second == type) result.add(entry.first);
    }
    return result;
  }

  /** The text printed on standard output, one entry per text event (a line, as the handler reads by lines). */
  public @NotNull List<String> getStdout() {
    return lines(ProcessOutputTypes.STDOUT);
  }

  public @NotNull List<String> getStderr() {
    return lines(ProcessOutputTypes.STDERR);
  }

  /** Everything printed, in order. */
  public @NotNull String getOutput() {
    StringBuilder result = new StringBuilder();
    synchronized (myHistory) {
      for (Pair<String, Key<?>> entry : myHistory) result.append(entry.first);
    }
    return result.toString();
  }

  /** Replays the history into the console. */
  public void apply(@NotNull ConsoleView console) {
    List<Pair<String, Key<?>>> history;
    synchronized (myHistory) {
      history = new ArrayList<>(myHistory);
    }
    for (Pair<String, Key<?>> entry : history) {
      console.print(entry.first, ConsoleViewContentType.getConsoleViewType(entry.second));
    }
  }

  /** Replays the history into the handler's listeners. */
  public void apply(@NotNull ProcessHandler handler) {
    List<Pair<String, Key<?>>> history;
    synchronized (myHistory) {
      history = new ArrayList<>(myHistory);
    }
    for (Pair<String, Key<?>> entry : history) handler.notifyTextAvailable(entry.first, entry.second);
  }
}
