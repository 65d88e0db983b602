package com.intellij.execution.target;

import com.intellij.execution.ExecutionException;
import com.intellij.execution.target.value.TargetValue;

import java.io.File;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** Host stand-in: a command line whose parts are target values, resolved when the process starts. */
public class TargetedCommandLine {
  private final TargetValue<String> exePath;
  private final List<TargetValue<String>> parameters;
  private final TargetValue<String> workingDirectory;
  private final Map<String, TargetValue<String>> environment;
  private final Charset charset;
  private final Object ptyOptions;
  private final File inputFile;
  private final boolean redirectErrorStream;

  TargetedCommandLine(TargetValue<String> exePath, List<TargetValue<String>> parameters, TargetValue<String> workingDirectory,
                      Map<String, TargetValue<String>> environment, Charset charset, Object ptyOptions, File inputFile,
                      boolean redirectErrorStream) {
    this.exePath = exePath;
    this.parameters = new ArrayList<>(parameters);
    this.workingDirectory = workingDirectory;
    this.environment = new LinkedHashMap<>(environment);
    this.charset = charset;
    this.ptyOptions = ptyOptions;
    this.inputFile = inputFile;
    this.redirectErrorStream = redirectErrorStream;
  }

  static String resolve(TargetValue<String> value) throws ExecutionException {
    if (value == null) return null;
    try {
      return value.getTargetValue().blockingGet(0, TimeUnit.MILLISECONDS);
    }
    catch (Exception e) {
      throw new ExecutionException("Cannot resolve a value of the command line: " + e.getMessage(), e);
    }
  }

  public TargetValue<String> getExePath() {
    return exePath;
  }

  /** The executable and its parameters, resolved on the target. */
  public List<String> collectCommandsSynchronously() throws ExecutionException {
    List<String> result = new ArrayList<>();
    result.add(resolve(exePath));
    for (TargetValue<String> parameter : parameters) result.add(resolve(parameter));
    return result;
  }

  public String getCommandPresentation(TargetEnvironment environment) throws ExecutionException {
    StringBuilder result = new StringBuilder();
    for (String part : collectCommandsSynchronously()) {
      if (result.length() > 0) result.append(' ');
      result.append(part.isEmpty() || part.contains(" ") ? "\"" + part + "\"" : part);
    }
    return result.toString();
  }

  public String getWorkingDirectory() throws ExecutionException {
    return resolve(workingDirectory);
  }

  public Map<String, String> getEnvironmentVariables() throws ExecutionException {
    Map<String, String> result = new LinkedHashMap<>();
    for (Map.Entry<String, TargetValue<String>> entry : environment.entrySet()) result.put(entry.getKey(), resolve(entry.getValue()));
    return result;
  }

  public Charset getCharset() {
    return charset;
  }

  public Object getPtyOptions() {
    return ptyOptions;
  }

  public File getInputFile() {
    return inputFile;
  }

  public boolean isRedirectErrorStream() {
    return redirectErrorStream;
  }
}
