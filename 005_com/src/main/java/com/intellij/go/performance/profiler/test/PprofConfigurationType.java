/*
 * Base type for the pprof profilers that run through Go tests. It keeps the id and help topic from
 * the subclass constructor and stores state as XML by bean mapping, using the subclass's
 * getStateClass. copyState builds a fresh template state and copies properties into it. The
 * starter it creates accepts only buildable Go test run configurations in a project with Go
 * modules. No attacher is offered, so these profilers start with a run rather than attaching to a
 * running process.
 */
package com.intellij.go.performance.profiler.test;

import com.selradex.execution.testing.GoTestRunConfiguration;
import com.selradex.sdk.GoSdkUtil;
import com.intellij.execution.configurations.RunProfile;
import com.intellij.go.performance.profiler.TestBasedProfilerState;
import com.intellij.openapi.project.Project;
import com.intellij.profiler.api.configurations.ProfilerAttacher;
import com.intellij.profiler.api.configurations.ProfilerConfigurationType;
import com.intellij.profiler.api.configurations.ProfilerStarter;
import com.intellij.util.ObjectUtils;
import com.intellij.util.xmlb.XmlSerializer;
import com.intellij.util.xmlb.XmlSerializerUtil;

import org.jdom.Element;
import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class PprofConfigurationType<T extends TestBasedProfilerState> implements ProfilerConfigurationType<T> {

  /**
   * Returned by getLanguageSettingsGroup for every subclass, so all pprof profiler types share
   * this one settings group.
   */
  @NonNls
  public static final String PROFILER_SETTINGS_GROUP_ID = "Go Profiler Group";

  private final String myId;
  private final String myHelpTopic;

  protected PprofConfigurationType(@NotNull @NonNls String id, @Nullable String helpTopic) {
    myId = id;
    myHelpTopic = helpTopic;
  }

  @Override
  public @NotNull @NonNls String getId() {
    return myId;
  }

  @Nullable
  public String getHelpTopic() {
    return myHelpTopic;
  }

  public boolean isAvailable() {
    return true;
  }

  @Override
  public @Nullable ProfilerAttacher createAttacher(@NotNull T state) {
    return null;
  }

  public @NotNull String getLanguageSettingsGroup() {
    return PROFILER_SETTINGS_GROUP_ID;
  }

  @Override
  public @NotNull T copyState(@NotNull T s) {
    T t = getTemplateState();

    XmlSerializerUtil.copyBean(s, t);
    return t;
  }

  /**
   * readState relies on this class to create the state instance, so it must match the type
   * parameter T.
   */
  protected abstract @NotNull Class<T> getStateClass();

  @Override
  public @NotNull T readState(@NotNull Element element) {
    return XmlSerializer.deserialize(element, getStateClass());
  }

  @Override
  public @Nullable Element writeState(@NotNull T state) {
    return XmlSerializer.serialize(state);
  }

  @Override
  public @Nullable ProfilerStarter createStarter(@NotNull TestBasedProfilerState state) {
    return new ProfilerStarter() {
      @Override
      public boolean isApplicable(@NotNull Project project) {
        // False for the default project and for projects without Go modules.
        return !project.isDefault() && !GoSdkUtil.getGoModules(project).isEmpty();
      }

      @Override
      public boolean canRun(@NotNull RunProfile profile) {
        // tryCast yields null for any profile that is not a Go test configuration, so canRun
        // returns false for those.
        GoTestRunConfiguration goTestRunConfiguration = ObjectUtils.tryCast(profile, GoTestRunConfiguration.class);
        return goTestRunConfiguration != null && goTestRunConfiguration.isBuildable();
      }
    };
  }
}
