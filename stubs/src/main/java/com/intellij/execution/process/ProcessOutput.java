package com.intellij.execution.process;

import java.util.Arrays;
import java.util.List;

/** Host stand-in: what a finished process printed and its exit code. */
public class ProcessOutput {
  private final StringBuilder stdout = new StringBuilder();
  private final StringBuilder stderr = new StringBuilder();
  private Integer exitCode;
  private boolean timeout;
  private boolean cancelled;

  public ProcessOutput() {}

  public ProcessOutput(int exitCode) {
    this.exitCode = exitCode;
  }

  public ProcessOutput(String stdout, String stderr, int exitCode, boolean timeout, boolean cancelled) {
    this.stdout.append(stdout);
    this.stderr.append(stderr);
    this.exitCode = exitCode;
    this.timeout = timeout;
    this.cancelled = cancelled;
  }

  public synchronized void appendStdout(String text) {
    stdout.append(text);
  }

  public synchronized void appendStderr(String text) {
    stderr.append(text);
  }

  public synchronized String getStdout() {
    return stdout.toString();
  }

  public synchronized String getStderr() {
    return stderr.toString();
  }

  public List<String> getStdoutLines() {
    return lines(getStdout());
  }

  public List<String> getStderrLines() {
    return lines(getStderr());
  }

  private static List<String> lines(String text) {
    if (text.isEmpty()) return List.of();
    return Arrays.asList(text.split("\r?\n"));
  }

  public void setExitCode(int exitCode) {
    this.exitCode = exitCode;
  }

  public int getExitCode() {
    return exitCode == null ? -1 : exitCode;
  }

  public boolean isExitCodeSet() {
    return exitCode != null;
  }

  public void setTimeout() {
    timeout = true;
  }

  public boolean isTimeout() {
    return timeout;
  }

  public void setCancelled() {
    cancelled = true;
  }

  public boolean isCancelled() {
    return cancelled;
  }

  public boolean checkSuccess(com.intellij.openapi.diagnostic.Logger logger) {
    return getExitCode() == 0 && !timeout && !cancelled;
  }

  @Override
  public String toString() {
    return "{exitCode=" + exitCode + ", timeout=" + timeout + ", cancelled=" + cancelled + ", stdout=" + getStdout() + ", stderr=" + getStderr() + "}";
  }
}
