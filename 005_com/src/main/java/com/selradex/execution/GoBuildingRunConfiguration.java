package com.selradex.execution;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.JDOMExternalizerUtil;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.execution.configurations.ConfigurationType;
import com.intellij.psi.ResolveState;
import com.selradex.i18n.GoBundle;
import com.selradex.psi.impl.GoPackage;
import com.selradex.sdk.GoPackageUtil;
import com.selradex.util.GoCommandLineParameter;
import org.jdom.Element;
import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A Go run configuration that builds its target first: a package by import path, a list of files, or
 * a directory.
 */
public abstract class GoBuildingRunConfiguration<RunningState extends GoBuildingRunningState<?>>
  extends GoRunConfigurationBase<RunningState> {
  @NonNls private static final String KIND_NAME = "kind";
  @NonNls private static final String PACKAGE_NAME = "package";
  @NonNls private static final String FILE_PATHS_NAME = "files";
  @NonNls private static final String FILE_PATH_NAME = "file";
  @NonNls private static final String DIRECTORY_NAME = "directory";
  @NonNls private static final String OUTPUT_DIRECTORY_NAME = "output_directory";
  /** Separates the paths of several files in one string. */
  @NonNls public static final String FILE_PATHS_SEPARATOR = "|";

  public enum Kind {
    PACKAGE("go.execution.kind.package"),
    FILE("go.execution.kind.file"),
    DIRECTORY("go.execution.kind.directory");

    private final String myKey;

    Kind(@NotNull String key) {
      myKey = key;
    }

    public @Nls @NotNull String getUiName() {
      return GoBundle.message(myKey);
    }
  }

  @Nullable private Kind myKind;
  @NotNull protected String myPackage = "";
  @NotNull protected String myFilePaths = "";
  @NotNull protected String myDirectoryPath = "";
  @Nullable protected String myOutputDirectory;

  public GoBuildingRunConfiguration(@NotNull Project project, @NotNull String name, @NotNull ConfigurationType configurationType) {
    super(project, name, configurationType);
  }

  /**
   * The kind used while none was chosen or stored.
   */
  protected abstract @NotNull Kind getDefaultKind();

  public @NotNull Kind getKind() {
    return myKind != null ? myKind : getDefaultKind();
  }

  public void setKind(@NotNull Kind kind) {
    myKind = kind;
  }

  public @NotNull String getPackage() {
    return myPackage;
  }

  public void setPackage(@NotNull String aPackage) {
    myPackage = aPackage;
  }

  public @NotNull String getFilePathsString() {
    return myFilePaths;
  }

  public void setFilePathsString(@NotNull String filePaths) {
    myFilePaths = filePaths;
  }

  public @NotNull List<String> getFilePaths() {
    List<String> result = new ArrayList<>();
    for (String path : StringUtil.split(myFilePaths, FILE_PATHS_SEPARATOR)) {
      if (!StringUtil.isEmptyOrSpaces(path)) result.add(path.trim());
    }
    return result;
  }

  public void setFilePaths(@NotNull List<String> filePaths) {
    myFilePaths = StringUtil.join(filePaths, FILE_PATHS_SEPARATOR);
  }

  public @NotNull String getDirectoryPath() {
    return myDirectoryPath;
  }

  public void setDirectoryPath(@NotNull String directoryPath) {
    myDirectoryPath = directoryPath;
  }

  public @Nullable String getOutputDirectory() {
    return myOutputDirectory;
  }

  public void setOutputDirectory(@Nullable String outputDirectory) {
    myOutputDirectory = outputDirectory;
  }

  /**
   * What "go build" or "go test -c" is given: the package's import path, the files, or "." for the directory (the
   * build runs in the directory itself); null when no file is configured.
   */
  public @Nullable List<GoCommandLineParameter> getBuildingTarget() {
    switch (getKind()) {
      case PACKAGE:
        return List.of(GoCommandLineParameter.string(getPackage()));
      case FILE:
        List<GoCommandLineParameter> files = new ArrayList<>();
        for (String path : getFilePaths()) files.add(GoCommandLineParameter.path(path));
        return files.isEmpty() ? null : files;
      case DIRECTORY:
        return List.of(GoCommandLineParameter.string("."));
    }
    return null;
  }

  /**
   * Whether a run builds the target before it starts.
   */
  public boolean isBuildable() {
    return true;
  }

  /**
   * The packages the configured import path names, seen from the configuration's module.
   */
  public @NotNull Collection<GoPackage> getContextPackages() {
    Module module = getConfigurationModule().getModule();
    return GoPackageUtil.findByImportPath(myPackage, getProject(), module, ResolveState.initial());
  }

  @Override
  public void readExternal(@NotNull Element element) {
    super.readExternal(element);
    String kind = JDOMExternalizerUtil.readField(element, KIND_NAME);
    try {
      myKind = kind == null ? null : Kind.valueOf(kind);
    }
    catch (IllegalArgumentException e) {
      myKind = null;
    }
    myPackage = StringUtil.notNullize(JDOMExternalizerUtil.readField(element, PACKAGE_NAME));
    List<String> filePaths = new ArrayList<>();
    Element files = element.getChild(FILE_PATHS_NAME);
    if (files != null) {
      for (Element file : files.getChildren(FILE_PATH_NAME)) {
        String path = readPathField(file, "path");
        if (path != null) filePaths.add(path);
      }
    }
    setFilePaths(filePaths);
    myDirectoryPath = StringUtil.notNullize(readPathField(element, DIRECTORY_NAME));
    myOutputDirectory = readPathField(element, OUTPUT_DIRECTORY_NAME);
  }

  @Override
  public void writeExternal(@NotNull Element element) {
    super.writeExternal(element);
    if (myKind != null) JDOMExternalizerUtil.writeField(element, KIND_NAME, myKind.name());
    writeNonEmptyField(element, PACKAGE_NAME, myPackage);
    List<String> filePaths = getFilePaths();
    if (!filePaths.isEmpty()) {
      Element files = new Element(FILE_PATHS_NAME);
      for (String path : filePaths) {
        Element file = new Element(FILE_PATH_NAME);
        writeNonEmptyPathField(file, "path", path);
        files.addContent(file);
      }
      element.addContent(files);
    }
    writeNonEmptyPathField(element, DIRECTORY_NAME, myDirectoryPath);
    writeNonEmptyPathField(element, OUTPUT_DIRECTORY_NAME, myOutputDirectory);
  }
}
