package com.intellij.execution.target;

import com.intellij.execution.target.value.TargetValue;
import com.intellij.openapi.util.UserDataHolderBase;

import java.io.File;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Host stand-in: builds a command line for a run target out of fixed and target values. */
public class TargetedCommandLineBuilder extends UserDataHolderBase {
  private final TargetEnvironmentRequest request;
  private TargetValue<String> exePath = TargetValue.empty();
  private final List<TargetValue<String>> parameters = new ArrayList<>();
  private TargetValue<String> workingDirectory;
  private final Map<String, TargetValue<String>> environment = new LinkedHashMap<>();
  private Charset charset = Charset.defaultCharset();
  private Object ptyOptions;
  private File inputFile;
  private boolean redirectErrorStream;

  public TargetedCommandLineBuilder(TargetEnvironmentRequest request) {
    this.request = request;
  }

  public TargetEnvironmentRequest getRequest() {
    return request;
  }

  public void setExePath(TargetValue<String> exePath) {
    this.exePath = exePath;
  }

  public void setExePath(String exePath) {
    this.exePath = TargetValue.fixed(exePath);
  }

  public TargetValue<String> getExePath() {
    return exePath;
  }

  public void addParameter(TargetValue<String> parameter) {
    parameters.add(parameter);
  }

  public void addParameter(String parameter) {
    parameters.add(TargetValue.fixed(parameter));
  }

  public void addParameters(List<String> parameters) {
    for (String parameter : parameters) addParameter(parameter);
  }

  public void addParameters(String... parameters) {
    for (String parameter : parameters) addParameter(parameter);
  }

  public void addParameterAt(int index, String parameter) {
    parameters.add(index, TargetValue.fixed(parameter));
  }

  public void addFixedParametersAt(int index, List<String> parameters) {
    int i = index;
    for (String parameter : parameters) this.parameters.add(i++, TargetValue.fixed(parameter));
  }

  public List<TargetValue<String>> getParameters() {
    return parameters;
  }

  public void setWorkingDirectory(TargetValue<String> directory) {
    workingDirectory = directory;
  }

  public void setWorkingDirectory(String directory) {
    workingDirectory = TargetValue.fixed(directory);
  }

  public void addEnvironmentVariable(String name, TargetValue<String> value) {
    if (value == null) environment.remove(name);
    else environment.put(name, value);
  }

  public void addEnvironmentVariable(String name, String value) {
    if (value == null) environment.remove(name);
    else environment.put(name, TargetValue.fixed(value));
  }

  public void removeEnvironmentVariable(String name) {
    environment.remove(name);
  }

  public TargetValue<String> getEnvironmentVariable(String name) {
    return environment.get(name);
  }

  public void setCharset(Charset charset) {
    this.charset = charset;
  }

  public void setPtyOptions(Object ptyOptions) {
    this.ptyOptions = ptyOptions;
  }

  public void setInputFile(TargetValue<String> inputFile) {
    try {
      String path = TargetedCommandLine.resolve(inputFile);
      this.inputFile = path == null ? null : new File(path);
    }
    catch (com.intellij.execution.ExecutionException e) {
      throw new IllegalStateException(e);
    }
  }

  public void setRedirectErrorStream(boolean redirectErrorStream) {
    this.redirectErrorStream = redirectErrorStream;
  }

  public TargetedCommandLine build() {
    return new TargetedCommandLine(exePath, parameters, workingDirectory, environment, charset, ptyOptions, inputFile, redirectErrorStream);
  }
}
