/*
 * Defines the run configuration for building and optionally running a Go program chosen as a
 * package, a set of files or a directory. readExternal and writeExternal keep the run-after-build,
 * input redirection, PTY, input file and auto-managed id settings in the stored XML, using the
 * same field names and defaults both ways. checkConfiguration validates the chosen kind, the
 * target OS when the program is run after the build, and the input file, and some of its errors
 * carry quick fixes that change this configuration. suggestedName builds a "go build ..." label
 * from the same kind-specific settings.
 */
package com.selradex.execution.application;

import com.selradex.execution.GoBuildingRunConfiguration;
import com.selradex.execution.GoPathProximityComparator;
import com.selradex.execution.GoRunUtil;
import com.selradex.execution.ui.GoApplicationConfigurationEditorForm;
import com.selradex.i18n.GoBundle;
import com.selradex.psi.GoFile;
import com.selradex.psi.GoFunctionDeclaration;
import com.selradex.psi.impl.GoPackage;
import com.selradex.sdk.GoPackageUtil;
import com.selradex.stubs.index.GoFunctionIndex;
import com.selradex.stubs.index.GoIdFilter;
import com.selradex.util.GoUtil;
import com.intellij.execution.ExecutionBundle;
import com.intellij.execution.InputRedirectAware;
import com.intellij.execution.configurations.ConfigurationType;
import com.intellij.execution.configurations.RuntimeConfigurationError;
import com.intellij.execution.configurations.RuntimeConfigurationException;
import com.intellij.execution.runners.ExecutionEnvironment;
import com.intellij.execution.target.RunTargetsEnabled;
import com.intellij.execution.target.TargetEnvironmentConfiguration;
import com.intellij.execution.target.TargetEnvironmentConfigurations;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.options.SettingsEditorGroup;
import com.intellij.openapi.project.DumbAware;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.InvalidDataException;
import com.intellij.openapi.util.JDOMExternalizerUtil;
import com.intellij.openapi.util.WriteExternalException;
import com.intellij.openapi.util.registry.Registry;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.util.PathUtil;
import com.intellij.util.indexing.DumbModeAccessType;
import com.intellij.util.indexing.IdFilter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

import one.util.streamex.StreamEx;

import org.jdom.Element;
import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class GoApplicationConfiguration extends GoBuildingRunConfiguration<GoApplicationRunningState>
  implements InputRedirectAware.InputRedirectOptions, DumbAware {
  /**
   * XML field names shared by readExternal and writeExternal; changing one makes stored
   * configurations lose that setting.
   */
  @NonNls private static final String RUN_ATTRIBUTE_NAME = "run";
  @NonNls private static final String REDIRECT_INPUT_NAME = "redirect_input";
  @NonNls private static final String PTY_ENABLED_NAME = "pty_enabled";
  @NonNls private static final String INPUT_FILE_NAME = "input_file";
  @NonNls private static final String AUTO_MANAGED_CONFIG_ID_NAME = "auto_managed_config_id";

  /**
   * Serves as the default both when reading and when writing, so a configuration with no stored
   * "run" field loads with run-after-build on.
   */
  private static final String MY_RUN_AFTER_BUILD_DEFAULT = "true";
  private boolean myRunAfterBuild = true;
  private boolean myRedirectInput;
  /**
   * Takes its initial value from the registry, but readExternal replaces it with false whenever
   * the stored element has no pty_enabled field.
   */
  private boolean myPtyEnabled = Registry.is("go.run.processes.with.pty");

  @Nullable
  private String myInputFile;

  @Nullable private String myAutoManagedConfigId;

  public GoApplicationConfiguration(@NotNull Project project, @NotNull String name, @NotNull ConfigurationType configurationType) {
    super(project, name, configurationType);
  }

  @Override
  public void readExternal(@NotNull Element element) throws InvalidDataException {
    super.readExternal(element);
    myRunAfterBuild = Boolean.parseBoolean(JDOMExternalizerUtil.readField(element, RUN_ATTRIBUTE_NAME, MY_RUN_AFTER_BUILD_DEFAULT));
    // A missing custom field yields null, which parseBoolean reads as false; this matches
    // writeExternal, which writes these flags only when they are true.
    myRedirectInput = Boolean.parseBoolean(JDOMExternalizerUtil.readCustomField(element, REDIRECT_INPUT_NAME));
    myPtyEnabled = Boolean.parseBoolean(JDOMExternalizerUtil.readCustomField(element, PTY_ENABLED_NAME));
    myInputFile = readPathField(element, INPUT_FILE_NAME);
    // nullize maps an empty stored id to null, so callers only need to check for null.
    myAutoManagedConfigId = StringUtil.nullize(JDOMExternalizerUtil.readCustomField(element, AUTO_MANAGED_CONFIG_ID_NAME));
  }

  @Override
  public void writeExternal(@NotNull Element element) throws WriteExternalException {
    super.writeExternal(element);
    JDOMExternalizerUtil.writeField(element, RUN_ATTRIBUTE_NAME, String.valueOf(myRunAfterBuild), MY_RUN_AFTER_BUILD_DEFAULT);
    // Only true is written, which keeps the XML small; on reading, an absent field is taken as
    // false.
    if (myRedirectInput) {
      JDOMExternalizerUtil.writeCustomField(element, REDIRECT_INPUT_NAME, "true");
    }
    if (myPtyEnabled) {
      JDOMExternalizerUtil.writeCustomField(element, PTY_ENABLED_NAME, "true");
    }
    writeNonEmptyPathField(element, INPUT_FILE_NAME, myInputFile);
    writeNonEmptyField(element, AUTO_MANAGED_CONFIG_ID_NAME, myAutoManagedConfigId);
  }

  @NotNull
  @Override
  protected Kind getDefaultKind() {
    // A configuration with a non-empty package defaults to PACKAGE; otherwise it falls back to
    // FILE.
    return StringUtil.isNotEmpty(getPackage()) ? Kind.PACKAGE : Kind.FILE;
  }

  @Override
  public SettingsEditorGroup<GoApplicationConfiguration> createSettingsEditorGroup() {
    SettingsEditorGroup<GoApplicationConfiguration> group = new SettingsEditorGroup<>();
    group.addEditor(ExecutionBundle.message("run.configuration.configuration.tab.title"),
                    new GoApplicationConfigurationEditorForm(getProject()));
    return group;
  }

  @NotNull
  @Override
  protected GoApplicationRunningState newRunningState(@NotNull ExecutionEnvironment env, @NotNull Module module) {
    return new GoApplicationRunningState(env, module, this);
  }

  @Override
  public void checkConfiguration() throws RuntimeConfigurationException {
    super.checkConfiguration();
    switch (getKind()) {
      case PACKAGE:
        Module module = getConfigurationModule().getModule();
        // Package validation needs a module to resolve build targets, so this branch assumes one
        // is set.
        assert module != null;
        String myPackage = getPackage();
        if (StringUtil.isEmptyOrSpaces(myPackage)) {
          throw new RuntimeConfigurationError(GoBundle.message("go.execution.package.is.not.specified.error"));
        }
        Project project = module.getProject();
        Collection<GoPackage> packages = getContextPackages();
        if (packages.isEmpty()) {
          throw new RuntimeConfigurationError(GoBundle.message("go.execution.cannot.find.package.error", myPackage));
        }
        // Finds every function named main in the package scope, drops ignored files and files not
        // built for this module, and groups the rest by directory. The TreeMap orders directories
        // by proximity to the working directory. ignoreDumbMode allows index lookups while
        // indexing is in progress.
        SortedMap<VirtualFile, Collection<GoFunctionDeclaration>> functions =
          DumbModeAccessType.RELIABLE_DATA_ONLY.ignoreDumbMode(() -> {
            GlobalSearchScope scope = GoPackageUtil.packagesScope(packages);
            IdFilter filter = GoIdFilter.getProductionFilter(project);
            return StreamEx.of(GoFunctionIndex.find("main", project, scope, filter))
              .filter(f -> {
                GoFile file = f.getContainingFile();
                return !GoUtil.fileToIgnore(file.getName()) && GoUtil.matchedForModuleBuildTarget(file, module);
              })
              .groupingTo(f -> f.getContainingFile().getVirtualFile().getParent(),
                          () -> new TreeMap<>(new GoPathProximityComparator(getWorkingDirectory())), ArrayList::new);
          });
        // Only the closest directory is checked. For example, if it holds two main functions, the
        // error is raised even when a farther directory has exactly one; if only a farther
        // directory has several, the check passes.
        if (!functions.isEmpty() && functions.get(functions.firstKey()).size() > 1) {
          throw new RuntimeConfigurationError(GoBundle
                                                .message("go.execution.package.contains.several.mains.error", myPackage),
                                              () -> {
                                                // The quick fix switches to FILE mode. A name that
                                                // was generated is regenerated so it follows the new
                                                // kind.
                                                setKind(Kind.FILE);
                                                if (isGeneratedName()) setGeneratedName();
                                              });
        }
        break;
      case FILE:
        checkFileConfiguration();
        break;
      case DIRECTORY:
        if (StringUtil.isEmptyOrSpaces(myDirectoryPath)) {
          throw new RuntimeConfigurationError(GoBundle.message("go.execution.directory.is.not.specified.error"));
        }
        VirtualFile directory = LocalFileSystem.getInstance().findFileByPath(myDirectoryPath);
        if (directory == null || !directory.isDirectory()) {
          throw new RuntimeConfigurationError(GoBundle.message("go.execution.cannot.find.directory.error", myDirectoryPath));
        }
    }
    // Running the output is only possible when the GOOS chosen for the configuration matches the
    // platform it will run on. Without a user-set GOOS there is nothing to compare.
    if (isRunAfterBuild()) {
      String userDefinedPlatform = GoRunUtil.getRunConfigurationGOOS(this);
      if (userDefinedPlatform != null) {
        String targetPlatform = GoRunUtil.getLocalTargetPlatform();
        // With run targets enabled, the effective target's platform replaces the local one; if
        // that configuration is null, the local platform is kept.
        if (RunTargetsEnabled.get()) {
          TargetEnvironmentConfiguration config = TargetEnvironmentConfigurations.getEffectiveConfiguration(this, getProject());
          if (config != null) {
            targetPlatform = GoRunUtil.getTargetPlatform(config.createEnvironmentRequest(getProject()));
          }
        }
        // An unknown target platform (null) skips the check. The quick fix turns off
        // run-after-build instead of changing GOOS.
        if (targetPlatform != null && !userDefinedPlatform.equals(targetPlatform)) {
          throw new RuntimeConfigurationError(GoBundle.message("go.execution.run.after.build.is.not.possible.incompatible.os.error"),
                                              () -> setRunAfterBuild(false));
        }
      }
    }
    // Redirected input needs an existing regular file: an empty path, a missing path and a
    // directory are each rejected.
    if (isRedirectInput()) {
      if (StringUtil.isEmptyOrSpaces(myInputFile)) {
        throw new RuntimeConfigurationError(GoBundle.message("go.execution.input.file.is.not.specified.error"));
      }
      VirtualFile inputFile = LocalFileSystem.getInstance().findFileByPath(myInputFile);
      if (inputFile == null || inputFile.isDirectory()) {
        throw new RuntimeConfigurationError(GoBundle.message("go.execution.cannot.find.input.file.error", myInputFile));
      }
    }
  }

  /**
   * Validates FILE mode: at least one path, every path resolving to a Go file, all files in one
   * directory and no file listed twice. When the program is run after the build, at least one file
   * must be a main file.
   */
  private void checkFileConfiguration() throws RuntimeConfigurationException {
    boolean hasMainFile = false;
    VirtualFile parent = null;
    // The raw string and the parsed list are both checked, since a non-blank string can still
    // parse to no paths.
    if (StringUtil.isEmptyOrSpaces(myFilePaths)) {
      throw new RuntimeConfigurationError(GoBundle.message("go.execution.file.is.not.specified.error"));
    }
    List<String> filePaths = getFilePaths();
    if (filePaths.isEmpty()) {
      throw new RuntimeConfigurationError(GoBundle.message("go.execution.file.is.not.specified.error"));
    }
    Set<VirtualFile> files = new HashSet<>();
    for (String filePath : filePaths) {
      VirtualFile file = findFile(filePath);
      if (file == null) {
        throw new RuntimeConfigurationError(GoBundle.message("go.execution.file.not.found.error", filePath));
      }
      // Each file is compared with the previous file's parent, so by induction every file shares
      // the first file's directory.
      if (parent != null && !parent.equals(file.getParent())) {
        throw new RuntimeConfigurationError(GoBundle.message("go.execution.files.must.be.in.one.directory.error"));
      }
      parent = file.getParent();
      PsiFile psiFile = PsiManager.getInstance(getProject()).findFile(file);
      if (!(psiFile instanceof GoFile)) {
        throw new RuntimeConfigurationError(GoBundle.message("go.execution.not.go.file.error", filePath));
      }
      // hasMainFile is accumulated across files, so one main file among many is enough.
      hasMainFile |= GoRunUtil.isMainGoFile(psiFile);
      // Set.add returns false for a file already seen. The duplicate is reported only after it has
      // passed the existence, directory and Go-file checks.
      if (!files.add(file)) {
        throw new RuntimeConfigurationError(GoBundle.message("go.execution.duplicate.file.error", filePath));
      }
    }
    // The message differs only by whether one file or several were given.
    if (isRunAfterBuild() && !hasMainFile) {
      if (filePaths.size() == 1) {
        throw new RuntimeConfigurationError(GoBundle.message("go.execution.run.after.build.is.not.possible.main.not.found.single.file.error"));
      }
      else {
        throw new RuntimeConfigurationError(GoBundle.message("go.execution.run.after.build.is.not.possible.main.not.found.many.files.error"));
      }
    }
  }

  public boolean isRunAfterBuild() {
    return myRunAfterBuild;
  }

  @Nullable
  public String getAutoManagedConfigId() {
    return myAutoManagedConfigId;
  }

  public void setAutoManagedConfigId(@Nullable String autoManagedConfigId) {
    myAutoManagedConfigId = autoManagedConfigId;
  }

  /**
   * Clearing the auto-managed id marks the configuration as no longer managed automatically; it is
   * the same as setting the id to null.
   */
  public void clearAutoManagedMetadata() {
    myAutoManagedConfigId = null;
  }

  public void setRunAfterBuild(boolean runAfterBuild) {
    myRunAfterBuild = runAfterBuild;
  }

  /**
   * Runnability follows the run-after-build flag, so a build-only configuration reports that it is
   * not runnable.
   */
  @Override
  public boolean isRunnable() {
    return myRunAfterBuild;
  }

  public boolean isPtyEnabled() {
    return myPtyEnabled;
  }

  public void setPtyEnabled(boolean selected) {
    this.myPtyEnabled = selected;
  }

  @Nullable
  @Override
  public String suggestedName() {
    switch (getKind()) {
      case PACKAGE:
        return "go build " + getPackage();
      case FILE:
        // Only file names are used, joined with spaces: the paths /a/main.go and /a/util.go give
        // "go build main.go util.go".
        return "go build " + StringUtil.join(getFilePaths(), path -> PathUtil.getFileName(path), " ");
      case DIRECTORY:
        VirtualFile directory = LocalFileSystem.getInstance().findFileByPath(getDirectoryPath());
        Module module = getConfigurationModule().getModule();
        PsiDirectory psiDirectory = directory == null ? null : PsiManager.getInstance(getProject()).findDirectory(directory);
        // The first package in the directory with a known import path names the build. If the
        // directory cannot be found, psiDirectory is null and the loop is handed null.
        for (GoPackage aPackage : GoPackage.in(psiDirectory, module)) {
          String dirImportPath = aPackage.getImportPath(false);
          if (dirImportPath != null) {
            return "go build " + dirImportPath;
          }
        }
        // Fallback uses the last path segment plus a slash: "/home/x/cmd" gives "go build cmd/".
        return "go build " + PathUtil.getFileName(getDirectoryPath()) + "/";
    }
    // Reached only for a kind not handled above.
    return null;
  }

  @Override
  public boolean isRedirectInput() {
    return myRedirectInput;
  }

  @Override
  public void setRedirectInput(boolean redirectInput) {
    myRedirectInput = redirectInput;
  }

  @Nullable
  @Override
  public String getRedirectInputPath() {
    // Redirect input uses the same field that is stored as input_file, so the input redirect
    // options and the XML settings stay in step.
    return myInputFile;
  }

  @Override
  public void setRedirectInputPath(@Nullable String inputFile) {
    myInputFile = inputFile;
  }
}
