package com.selradex.execution;

import com.intellij.execution.ExecutionException;
import com.intellij.execution.Executor;
import com.intellij.execution.configurations.ConfigurationType;
import com.intellij.execution.configurations.ModuleBasedConfiguration;
import com.intellij.execution.configurations.RunConfiguration;
import com.intellij.execution.configurations.RunProfileState;
import com.intellij.execution.configurations.RuntimeConfigurationError;
import com.intellij.execution.configurations.RuntimeConfigurationException;
import com.intellij.execution.runners.ExecutionEnvironment;
import com.intellij.execution.target.TargetEnvironmentAwareRunProfile;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleManager;
import com.intellij.openapi.options.SettingsEditor;
import com.intellij.openapi.options.SettingsEditorGroup;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.JDOMExternalizerUtil;
import com.intellij.openapi.util.io.FileUtil;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VfsUtilCore;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.util.execution.ParametersListUtil;
import com.selradex.i18n.GoBundle;
import com.selradex.sdk.GoSdkService;
import org.jdom.Element;
import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Common part of the Go run configurations: module, working directory, program and go tool
 * parameters, environment and run target; each configuration makes its own running state.
 */
public abstract class GoRunConfigurationBase<RunningState extends GoRunningState<? extends GoRunConfigurationBase<?>>>
  extends ModuleBasedConfiguration<GoModuleBasedConfiguration, Element> implements TargetEnvironmentAwareRunProfile {
  @NonNls private static final String WORKING_DIRECTORY_NAME = "working_directory";
  @NonNls private static final String GO_PARAMETERS_NAME = "go_parameters";
  @NonNls private static final String PARAMETERS_NAME = "parameters";
  @NonNls private static final String PASS_PARENT_ENV_NAME = "pass_parent_env";
  @NonNls private static final String SUDO_NAME = "sudo";
  @NonNls private static final String USE_CUSTOM_BUILD_TAGS_NAME = "use_custom_build_tags";
  @NonNls private static final String TARGET_NAME = "target_name";
  @NonNls private static final String BUILD_ON_REMOTE_TARGET_NAME = "build_on_remote_target";
  @NonNls private static final String ROOT_DIRECTORY_NAME = "root_directory";
  @NonNls private static final String ENVS_NAME = "envs";
  @NonNls private static final String ENV_NAME = "env";

  @NotNull protected String myWorkingDirectory;
  @NotNull protected String myGoParams = "";
  @NotNull protected String myParams = "";
  @NotNull protected Map<String, String> myCustomEnvironment = new LinkedHashMap<>();
  protected boolean myPassParentEnvironment = true;
  protected boolean myRunWithSudo;
  protected boolean myUseCustomBuildTags = true;
  protected boolean myBuildOnRemoteTarget;
  @Nullable protected String myRootDirectory;
  @Nullable private String myDefaultTargetName;

  public GoRunConfigurationBase(@NotNull String name, @NotNull GoModuleBasedConfiguration configurationModule,
                                @NotNull ConfigurationType configurationType) {
    super(name, configurationModule, configurationType.getConfigurationFactories()[0]);
    Project project = configurationModule.getProject();
    // A new configuration runs in the project's only module and its base directory until told
    // otherwise.
    Module[] modules = ModuleManager.getInstance(project).getModules();
    if (configurationModule.getModule() == null && modules.length == 1) {
      configurationModule.setModule(modules[0]);
    }
    myWorkingDirectory = StringUtil.notNullize(project.getBasePath());
  }

  public GoRunConfigurationBase(@NotNull Project project, @NotNull String name, @NotNull ConfigurationType configurationType) {
    this(name, new GoModuleBasedConfiguration(project), configurationType);
  }

  protected abstract @NotNull RunningState newRunningState(@NotNull ExecutionEnvironment env, @NotNull Module module)
    throws ExecutionException;

  public abstract SettingsEditorGroup<? extends GoRunConfigurationBase<?>> createSettingsEditorGroup();

  @Override
  public @NotNull SettingsEditor<? extends RunConfiguration> getConfigurationEditor() {
    return createSettingsEditorGroup();
  }

  @Override
  public @Nullable RunProfileState getState(@NotNull Executor executor, @NotNull ExecutionEnvironment environment)
    throws ExecutionException {
    Module module = getConfigurationModule().getModule();
    if (module == null) {
      throw new ExecutionException(GoBundle.message("go.execution.module.is.not.specified.error"));
    }
    return newRunningState(environment, module);
  }

  @Override
  public void checkConfiguration() throws RuntimeConfigurationException {
    GoModuleBasedConfiguration configurationModule = getConfigurationModule();
    configurationModule.checkForWarning();
    Module module = configurationModule.getModule();
    if (module == null) {
      throw new RuntimeConfigurationError(GoBundle.message("go.execution.module.is.not.specified.error"));
    }
    if (!GoSdkService.getInstance(getProject()).isGoModule(module)) {
      throw new RuntimeConfigurationError(GoBundle.message("go.execution.sdk.is.not.configured.error"));
    }
    if (StringUtil.isEmptyOrSpaces(myWorkingDirectory) || !new File(myWorkingDirectory).isDirectory()) {
      throw new RuntimeConfigurationError(GoBundle.message("go.execution.working.directory.does.not.exist.error", myWorkingDirectory));
    }
  }

  /**
   * Whether the configuration can be debugged with Delve.
   */
  public boolean supportsDelve() {
    return true;
  }

  public boolean isRunnable() {
    return true;
  }

  @Override
  public void readExternal(@NotNull Element element) {
    super.readExternal(element);
    myWorkingDirectory = StringUtil.notNullize(readPathField(element, WORKING_DIRECTORY_NAME), myWorkingDirectory);
    myGoParams = StringUtil.notNullize(JDOMExternalizerUtil.readField(element, GO_PARAMETERS_NAME));
    myParams = StringUtil.notNullize(JDOMExternalizerUtil.readField(element, PARAMETERS_NAME));
    myPassParentEnvironment = Boolean.parseBoolean(JDOMExternalizerUtil.readField(element, PASS_PARENT_ENV_NAME, "true"));
    myRunWithSudo = Boolean.parseBoolean(JDOMExternalizerUtil.readField(element, SUDO_NAME));
    myUseCustomBuildTags = Boolean.parseBoolean(JDOMExternalizerUtil.readField(element, USE_CUSTOM_BUILD_TAGS_NAME, "true"));
    myDefaultTargetName = StringUtil.nullize(JDOMExternalizerUtil.readField(element, TARGET_NAME));
    myBuildOnRemoteTarget = Boolean.parseBoolean(JDOMExternalizerUtil.readField(element, BUILD_ON_REMOTE_TARGET_NAME));
    myRootDirectory = readPathField(element, ROOT_DIRECTORY_NAME);
    myCustomEnvironment = new LinkedHashMap<>();
    Element envs = element.getChild(ENVS_NAME);
    if (envs != null) {
      for (Element env : envs.getChildren(ENV_NAME)) {
        String name = env.getAttributeValue("name");
        if (name != null) myCustomEnvironment.put(name, StringUtil.notNullize(env.getAttributeValue("value")));
      }
    }
  }

  @Override
  public void writeExternal(@NotNull Element element) {
    super.writeExternal(element);
    writeNonEmptyPathField(element, WORKING_DIRECTORY_NAME, myWorkingDirectory);
    writeNonEmptyField(element, GO_PARAMETERS_NAME, myGoParams);
    writeNonEmptyField(element, PARAMETERS_NAME, myParams);
    JDOMExternalizerUtil.writeField(element, PASS_PARENT_ENV_NAME, String.valueOf(myPassParentEnvironment), "true");
    JDOMExternalizerUtil.writeField(element, SUDO_NAME, String.valueOf(myRunWithSudo), "false");
    JDOMExternalizerUtil.writeField(element, USE_CUSTOM_BUILD_TAGS_NAME, String.valueOf(myUseCustomBuildTags), "true");
    writeNonEmptyField(element, TARGET_NAME, myDefaultTargetName);
    JDOMExternalizerUtil.writeField(element, BUILD_ON_REMOTE_TARGET_NAME, String.valueOf(myBuildOnRemoteTarget), "false");
    writeNonEmptyPathField(element, ROOT_DIRECTORY_NAME, myRootDirectory);
    if (!myCustomEnvironment.isEmpty()) {
      Element envs = new Element(ENVS_NAME);
      myCustomEnvironment.forEach((name, value) -> envs.addContent(new Element(ENV_NAME).setAttribute("name", name).setAttribute("value", value)));
      element.addContent(envs);
    }
  }

  /**
   * Paths are stored with the project directory replaced by $PROJECT_DIR$, so a shared
   * configuration works wherever the project is checked out.
   */
  protected @Nullable String readPathField(@NotNull Element element, @NotNull String fieldName) {
    String value = StringUtil.nullize(JDOMExternalizerUtil.readField(element, fieldName));
    String basePath = getProject().getBasePath();
    return value == null || basePath == null ? value : value.replace("$PROJECT_DIR$", basePath);
  }

  protected void writeNonEmptyPathField(@NotNull Element element, @NotNull String fieldName, @Nullable String value) {
    String basePath = getProject().getBasePath();
    if (value != null && basePath != null && FileUtil.isAncestor(basePath, value, false)) {
      value = "$PROJECT_DIR$" + value.substring(basePath.length());
    }
    writeNonEmptyField(element, fieldName, value);
  }

  protected static void writeNonEmptyField(@NotNull Element element, @NotNull String fieldName, @Nullable String value) {
    if (StringUtil.isNotEmpty(value)) {
      JDOMExternalizerUtil.writeField(element, fieldName, value);
    }
  }

  protected @Nullable VirtualFile findFile(@NotNull String filePath) {
    VirtualFile file = LocalFileSystem.getInstance().findFileByPath(filePath);
    if (file == null && !FileUtil.isAbsolute(filePath)) {
      file = LocalFileSystem.getInstance().findFileByPath(myWorkingDirectory + "/" + filePath);
    }
    return file;
  }

  /**
   * The value of "-o" among the go tool parameters, or null when the build output is not set there.
   */
  public @Nullable String getOverriddenOutputFileParameter() {
    List<String> params = ParametersListUtil.parse(myGoParams, false, true);
    int index = params.indexOf("-o");
    return index >= 0 && index + 1 < params.size() ? params.get(index + 1) : null;
  }

  public @Nullable Module getModule() {
    return getConfigurationModule().getModule();
  }

  public @NotNull String getWorkingDirectory() {
    return myWorkingDirectory;
  }

  public @NotNull String getWorkingDirectoryUrl() {
    return VfsUtilCore.pathToUrl(myWorkingDirectory);
  }

  public void setWorkingDirectory(@NotNull String workingDirectory) {
    myWorkingDirectory = workingDirectory;
  }

  public @NotNull String getGoToolParams() {
    return myGoParams;
  }

  public void setGoParams(@NotNull String params) {
    myGoParams = params;
  }

  public @NotNull String getParams() {
    return myParams;
  }

  public void setParams(@NotNull String params) {
    myParams = params;
  }

  public @NotNull Map<String, String> getCustomEnvironment() {
    return myCustomEnvironment;
  }

  public void setCustomEnvironment(@NotNull Map<String, String> customEnvironment) {
    myCustomEnvironment = new LinkedHashMap<>(customEnvironment);
  }

  public boolean isPassParentEnvironment() {
    return myPassParentEnvironment;
  }

  public void setPassParentEnvironment(boolean passParentEnvironment) {
    myPassParentEnvironment = passParentEnvironment;
  }

  public boolean isRunWithSudo() {
    return myRunWithSudo;
  }

  public void setRunWithSudo(boolean runWithSudo) {
    myRunWithSudo = runWithSudo;
  }

  public boolean isUseCustomBuildTags() {
    return myUseCustomBuildTags;
  }

  public void setUseCustomBuildTags(boolean useCustomBuildTags) {
    myUseCustomBuildTags = useCustomBuildTags;
  }

  public boolean isBuildOnRemoteTarget() {
    return myBuildOnRemoteTarget;
  }

  public void setBuildOnRemoteTarget(boolean buildOnRemoteTarget) {
    myBuildOnRemoteTarget = buildOnRemoteTarget;
  }

  public @Nullable String getRootDirectory() {
    return myRootDirectory;
  }

  public void setRootDirectory(@Nullable String rootDirectory) {
    myRootDirectory = rootDirectory;
  }

  @Override
  public @Nullable String getDefaultTargetName() {
    return myDefaultTargetName;
  }

  @Override
  public void setDefaultTargetName(@Nullable String targetName) {
    myDefaultTargetName = targetName;
  }

  /**
   * Whether the run needs a run target to be prepared first.
   */
  public boolean needPrepareTarget() {
    return myDefaultTargetName != null;
  }
}
