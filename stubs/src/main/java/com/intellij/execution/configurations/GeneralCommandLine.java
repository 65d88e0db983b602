package com.intellij.execution.configurations;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/** Host stand-in: a command line with its environment. */
public class GeneralCommandLine {
  private final List<String> command = new ArrayList<>();
  private final Map<String, String> environment = new LinkedHashMap<>();
  private ParentEnvironmentType parentEnvironmentType = ParentEnvironmentType.CONSOLE;

  /** Which environment the command starts from, besides its own variables. */
  public enum ParentEnvironmentType {NONE, SYSTEM, CONSOLE}

  public GeneralCommandLine(String... command) {
    this(Arrays.asList(command));
  }

  public GeneralCommandLine(List<String> command) {
    this.command.addAll(command);
  }

  public Map<String, String> getEnvironment() {
    return environment;
  }

  public GeneralCommandLine withEnvironment(String key, String value) {
    environment.put(key, value);
    return this;
  }

  public boolean isPassParentEnvironment() {
    return parentEnvironmentType != ParentEnvironmentType.NONE;
  }

  public GeneralCommandLine withParentEnvironmentType(ParentEnvironmentType type) {
    parentEnvironmentType = type;
    return this;
  }

  /** The command and its parameters as a POSIX shell reads them: each one with other than plain characters single-quoted. */
  public String getCommandLineString() {
    return command.stream()
      .map(it -> it.matches("[A-Za-z0-9_/.,:=@%+-]+") ? it : "'" + it.replace("'", "'\\''") + "'")
      .collect(Collectors.joining(" "));
  }
}
