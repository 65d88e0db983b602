package com.selradex.vgo.project;

import com.selradex.log.DebugLoggable;
import com.selradex.log.LoggingKt;
import com.selradex.vgo.project.workspaceModel.entities.VgoDependencyEntityBuilder;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.openapi.vfs.VfsUtilCore;
import com.intellij.platform.workspace.storage.url.VirtualFileUrlManager;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A dependency as `go list -m` reports it: path, version, the folder it is downloaded to (null while it is not),
 * the module that replaces it, whether it is indirect, and the Go version its go.mod asks for.
 */
public class VgoDependencyImpl implements VgoDependency, DebugLoggable {
  private final @NotNull String myImportPath;
  private final @Nullable String myVersion;
  private final @Nullable String myDirPath;
  private final @Nullable VgoDependencyImpl myReplace;
  private final @Nullable String myGoVersion;
  private final @Nullable Boolean myIndirect;

  public VgoDependencyImpl(@NotNull String importPath, @Nullable String version, @Nullable String dirPath,
                           @Nullable VgoDependencyImpl replace, @Nullable String goVersion, @Nullable Boolean indirect) {
    myImportPath = importPath;
    myVersion = version;
    myDirPath = dirPath;
    myReplace = replace;
    myGoVersion = goVersion;
    myIndirect = indirect;
  }

  @Override
  public @NotNull String getImportPath() {
    return myImportPath;
  }

  @Override
  public @Nullable String getVersion() {
    return myVersion;
  }

  @Override
  public @Nullable String getGoVersion() {
    return myGoVersion;
  }

  public @Nullable String getDirPath() {
    return myDirPath;
  }

  public @Nullable VgoDependencyImpl getReplace() {
    return myReplace;
  }

  /** Whether go.mod marks the dependency "// indirect". */
  public boolean isIndirect() {
    return Boolean.TRUE.equals(getIndirect());
  }

  public @Nullable Boolean getIndirect() {
    return myIndirect;
  }

  @Override
  public @Nullable VirtualFile getRoot() {
    String dir = myReplace != null && myReplace.myDirPath != null ? myReplace.myDirPath : myDirPath;
    return dir == null ? null : LocalFileSystem.getInstance().findFileByPath(dir);
  }

  /** Copies what the workspace model keeps of the dependency into the entity builder. */
  public void fillOutEntityBuilder(@NotNull VgoDependencyEntityBuilder builder, @NotNull VirtualFileUrlManager urlManager) {
    builder.setVersion(myVersion);
    builder.setGoVersion(myGoVersion);
    builder.setIndirect(myIndirect);
    if (myDirPath != null) builder.setRoot(urlManager.getOrCreateFromUrl(VfsUtilCore.pathToUrl(myDirPath)));
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof VgoDependencyImpl that)) return false;
    return myImportPath.equals(that.myImportPath) && Objects.equals(myVersion, that.myVersion) && Objects.equals(myDirPath, that.myDirPath) &&
           Objects.equals(myReplace, that.myReplace) && Objects.equals(myGoVersion, that.myGoVersion) && Objects.equals(myIndirect, that.myIndirect);
  }

  @Override
  public int hashCode() {
    return Objects.hash(myImportPath, myVersion, myDirPath, myReplace, myGoVersion, myIndirect);
  }

  @Override
  public @NotNull String debugString(@Nullable Project project) {
    return "VgoDependencyImpl{" + myImportPath + (myVersion != null ? "@" + myVersion : "") + ", dir=" + LoggingKt.logPath(myDirPath, project) +
           (myReplace != null ? ", replace=" + myReplace.debugString(project) : "") + "}";
  }

  @Override
  public String toString() {
    return debugString(null);
  }
}
