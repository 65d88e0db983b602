package com.intellij.execution.configurations;

import java.util.Arrays;
import java.util.List;

/** Host stand-in: the parameters of a command line, a live view of its list. */
public class ParametersList {
  private final List<String> parameters;

  public ParametersList(List<String> parameters) {
    this.parameters = parameters;
  }

  public List<String> getList() {
    return parameters;
  }

  public String[] getArray() {
    return parameters.toArray(new String[0]);
  }

  public void add(String parameter) {
    parameters.add(parameter);
  }

  public void addAll(String... parameters) {
    this.parameters.addAll(Arrays.asList(parameters));
  }

  public void addAll(List<String> parameters) {
    this.parameters.addAll(parameters);
  }

  public void prepend(String parameter) {
    parameters.add(0, parameter);
  }

  public boolean hasParameter(String parameter) {
    return parameters.contains(parameter);
  }

  public String getParametersString() {
    return String.join(" ", parameters);
  }
}
