package com.selradex.execution.testing;

import com.intellij.execution.configurations.ConfigurationType;
import com.intellij.execution.runners.ExecutionEnvironment;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.options.SettingsEditorGroup;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.JDOMExternalizerUtil;
import com.intellij.openapi.util.text.StringUtil;
import com.selradex.execution.GoBuildingRunConfiguration;
import com.selradex.execution.testing.frameworks.gofuzz.GoFuzzFramework;
import org.jdom.Element;
import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;

/**
 * Runs the tests of a package, files or a directory: "go test -c" builds the test binary, which then
 * runs the tests matching the pattern.
 */
public class GoTestRunConfiguration extends GoBuildingRunConfiguration<GoTestRunningState> {
  @NonNls private static final String PATTERN_NAME = "pattern";
  @NonNls private static final String FRAMEWORK_NAME = "framework";

  @NotNull private String myPattern = "";
  @NotNull private GoTestFramework myTestFramework = GoTestFramework.GOTEST;

  public GoTestRunConfiguration(@NotNull Project project, @NotNull String name, @NotNull ConfigurationType configurationType) {
    super(project, name, configurationType);
  }

  @Override
  protected @NotNull Kind getDefaultKind() {
    return Kind.DIRECTORY;
  }

  @Override
  protected @NotNull GoTestRunningState newRunningState(@NotNull ExecutionEnvironment env, @NotNull Module module) {
    return new GoTestRunningState(env, module, this);
  }

  @Override
  public SettingsEditorGroup<GoTestRunConfiguration> createSettingsEditorGroup() {
    return new SettingsEditorGroup<>();
  }

  public @NotNull GoTestFramework getTestFramework() {
    return myTestFramework;
  }

  public void setTestFramework(@NotNull GoTestFramework testFramework) {
    myTestFramework = testFramework;
  }

  public @NotNull String getPattern() {
    return myPattern;
  }

  public void setPattern(@NotNull String pattern) {
    myPattern = pattern;
  }

  @Override
  public void readExternal(@NotNull Element element) {
    super.readExternal(element);
    myPattern = StringUtil.notNullize(JDOMExternalizerUtil.readField(element, PATTERN_NAME));
    myTestFramework = GoFuzzFramework.INSTANCE.getName().equals(JDOMExternalizerUtil.readField(element, FRAMEWORK_NAME))
                      ? GoFuzzFramework.INSTANCE : GoTestFramework.GOTEST;
  }

  @Override
  public void writeExternal(@NotNull Element element) {
    super.writeExternal(element);
    writeNonEmptyField(element, PATTERN_NAME, myPattern);
    JDOMExternalizerUtil.writeField(element, FRAMEWORK_NAME, myTestFramework.getName());
  }
}
