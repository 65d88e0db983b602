package com.intellij.execution.configurations;

import com.intellij.execution.ExecutionException;
import com.intellij.execution.process.ProcessNotCreatedException;
import com.intellij.openapi.util.UserDataHolderBase;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Host stand-in: a command line to start as a process with java.lang.ProcessBuilder. */
public class GeneralCommandLine extends UserDataHolderBase {
  public enum ParentEnvironmentType { NONE, SYSTEM, CONSOLE }

  private String exePath;
  private final List<String> parameters = new ArrayList<>();
  private File workDirectory;
  private final Map<String, String> environment = new LinkedHashMap<>();
  private ParentEnvironmentType parentEnvironmentType = ParentEnvironmentType.CONSOLE;
  private Charset charset = Charset.defaultCharset();
  private boolean redirectErrorStream;
  private File inputFile;

  public GeneralCommandLine() {}

  public GeneralCommandLine(String... command) {
    this(Arrays.asList(command));
  }

  public GeneralCommandLine(List<String> command) {
    if (!command.isEmpty()) {
      exePath = command.get(0);
      parameters.addAll(command.subList(1, command.size()));
    }
  }

  public String getExePath() {
    return exePath;
  }

  public GeneralCommandLine withExePath(String exePath) {
    this.exePath = exePath;
    return this;
  }

  public void setExePath(String exePath) {
    this.exePath = exePath;
  }

  public GeneralCommandLine withParameters(String... parameters) {
    return withParameters(Arrays.asList(parameters));
  }

  public GeneralCommandLine withParameters(List<String> parameters) {
    this.parameters.addAll(parameters);
    return this;
  }

  public void addParameter(String parameter) {
    parameters.add(parameter);
  }

  public void addParameters(String... parameters) {
    this.parameters.addAll(Arrays.asList(parameters));
  }

  public void addParameters(List<String> parameters) {
    this.parameters.addAll(parameters);
  }

  public ParametersList getParametersList() {
    return new ParametersList(parameters);
  }

  public File getWorkDirectory() {
    return workDirectory;
  }

  public GeneralCommandLine withWorkDirectory(String path) {
    workDirectory = path == null ? null : new File(path);
    return this;
  }

  public GeneralCommandLine withWorkDirectory(File directory) {
    workDirectory = directory;
    return this;
  }

  public GeneralCommandLine withWorkingDirectory(Path directory) {
    workDirectory = directory == null ? null : directory.toFile();
    return this;
  }

  public void setWorkDirectory(String path) {
    withWorkDirectory(path);
  }

  /** The variables set for the process on top of (or instead of) the parent environment; it may be changed. */
  public Map<String, String> getEnvironment() {
    return environment;
  }

  public GeneralCommandLine withEnvironment(Map<String, String> environment) {
    if (environment != null) this.environment.putAll(environment);
    return this;
  }

  public GeneralCommandLine withEnvironment(String key, String value) {
    environment.put(key, value);
    return this;
  }

  public ParentEnvironmentType getParentEnvironmentType() {
    return parentEnvironmentType;
  }

  public GeneralCommandLine withParentEnvironmentType(ParentEnvironmentType type) {
    parentEnvironmentType = type;
    return this;
  }

  public boolean isPassParentEnvironment() {
    return parentEnvironmentType != ParentEnvironmentType.NONE;
  }

  public GeneralCommandLine withPassParentEnvironment(boolean passParentEnvironment) {
    return withParentEnvironmentType(passParentEnvironment ? ParentEnvironmentType.CONSOLE : ParentEnvironmentType.NONE);
  }

  public Map<String, String> getParentEnvironment() {
    return System.getenv();
  }

  /** The parent environment (when passed) with this command line's variables over it. */
  public Map<String, String> getEffectiveEnvironment() {
    Map<String, String> result = new LinkedHashMap<>();
    if (isPassParentEnvironment()) result.putAll(getParentEnvironment());
    result.putAll(environment);
    return result;
  }

  public Charset getCharset() {
    return charset;
  }

  public GeneralCommandLine withCharset(Charset charset) {
    this.charset = charset;
    return this;
  }

  public void setCharset(Charset charset) {
    this.charset = charset;
  }

  public boolean isRedirectErrorStream() {
    return redirectErrorStream;
  }

  public GeneralCommandLine withRedirectErrorStream(boolean redirectErrorStream) {
    this.redirectErrorStream = redirectErrorStream;
    return this;
  }

  public void setRedirectErrorStream(boolean redirectErrorStream) {
    this.redirectErrorStream = redirectErrorStream;
  }

  public GeneralCommandLine withInput(File file) {
    inputFile = file;
    return this;
  }

  public File getInputFile() {
    return inputFile;
  }

  public List<String> getCommandLineList(String exeName) {
    List<String> result = new ArrayList<>();
    result.add(exeName != null ? exeName : exePath);
    result.addAll(parameters);
    return result;
  }

  public String getCommandLineString() {
    return getCommandLineString(null);
  }

  public String getCommandLineString(String exeName) {
    StringBuilder result = new StringBuilder();
    for (String part : getCommandLineList(exeName)) {
      if (result.length() > 0) result.append(' ');
      result.append(part.isEmpty() || part.contains(" ") ? "\"" + part + "\"" : part);
    }
    return result.toString();
  }

  public String getPreparedCommandLine() {
    return getCommandLineString();
  }

  public ProcessBuilder toProcessBuilder() {
    ProcessBuilder builder = new ProcessBuilder(getCommandLineList(null));
    if (!isPassParentEnvironment()) builder.environment().clear();
    builder.environment().putAll(environment);
    if (workDirectory != null) builder.directory(workDirectory);
    builder.redirectErrorStream(redirectErrorStream);
    if (inputFile != null) builder.redirectInput(inputFile);
    return builder;
  }

  public Process createProcess() throws ExecutionException {
    if (exePath == null || exePath.isEmpty()) throw new ExecutionException("Executable is not specified");
    if (workDirectory != null && !workDirectory.isDirectory()) {
      throw new ExecutionException("Cannot start process, the working directory '" + workDirectory + "' does not exist");
    }
    try {
      return toProcessBuilder().start();
    }
    catch (IOException e) {
      throw new ProcessNotCreatedException(e.getMessage(), e, this);
    }
  }

  @Override
  public String toString() {
    return getCommandLineString();
  }
}
