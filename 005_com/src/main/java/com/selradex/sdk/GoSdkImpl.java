/*
 * Holds a resolved Go SDK's home URL, version text, parsed major version and version-file path,
 * all fixed at construction. The root and src directories are looked up lazily through
 * VirtualFileManager and cached in volatile fields. The getters read a cache without locking and
 * call synchronized finders only when it is empty or invalid, so concurrent callers share one
 * lookup. Equality and hashing depend only on the home URL.
 */
package com.selradex.sdk;

import com.selradex.GoIcons;
import com.selradex.log.DebugLoggable;
import com.selradex.log.LoggingKt;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.io.FileUtil;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.openapi.vfs.VirtualFileManager;

import java.util.Collection;
import java.util.Collections;
import java.util.Objects;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import static com.selradex.sdk.GoSdkVersion.GO_1_4;

public class GoSdkImpl implements GoSdk, DebugLoggable {
  @NotNull private final String myHomeUrl;
  @Nullable private final String myVersion;
  @NotNull private final GoSdkVersion myMajorVersion;
  @Nullable private final String myVersionFilePath;
  /**
   * volatile so the unlocked reads in getSrcDir and getSdkRoot see values written inside the
   * synchronized finders.
   */
  @Nullable private volatile VirtualFile myCachedSrcDir;
  @Nullable private volatile VirtualFile myCachedRootDir;

  public GoSdkImpl(@NotNull String homeUrl, @Nullable String version, @Nullable String myVersionFilePath) {
    myVersion = version;
    // Parsed once here. Every feature check in GoSdk reads this value.
    myMajorVersion = GoSdkVersion.fromText(version);
    this.myVersionFilePath = myVersionFilePath;
    myHomeUrl = homeUrl;
  }

  @Override
  @Nullable
  public String getVersion() {
    return myVersion;
  }

  @NotNull
  @Override
  public GoSdkVersion getMajorVersion() {
    return myMajorVersion;
  }

  @Override
  public @Nullable String getVersionFilePath() {
    return myVersionFilePath;
  }

  @NotNull
  @Override
  public String getHomeUrl() {
    return myHomeUrl;
  }

  @Override
  @Nullable
  public VirtualFile getSdkRoot() {
    VirtualFile rootDir = myCachedRootDir;
    // Fast path: a cached file is reused only while it is still valid. Otherwise the lookup runs
    // again under the lock.
    return isPresentAndValid(rootDir) ? rootDir : findRootDir();
  }

  @Nullable
  @Override
  public VirtualFile getSrcDir() {
    VirtualFile srcDir = myCachedSrcDir;
    return isPresentAndValid(srcDir) ? srcDir : findSrcDir();
  }

  @Nullable
  private synchronized VirtualFile findSrcDir() {
    VirtualFile srcDir = myCachedSrcDir;
    // Checked again under the lock because another thread may have filled the cache since the
    // unlocked read.
    if (isPresentAndValid(srcDir)) {
      return srcDir;
    }

    // Resolves the home URL joined with "src" or "src/pkg", depending on getSrcLocation.
    VirtualFile dir = VirtualFileManager.getInstance().findFileByUrl(FileUtil.join(myHomeUrl, getSrcLocation()));
    // A missing entry or a plain file caches null, and null is never treated as valid, so the next
    // call searches again.
    return myCachedSrcDir = dir != null && dir.isDirectory() ? dir : null;
  }

  @Nullable
  private synchronized VirtualFile findRootDir() {
    VirtualFile srcDir = myCachedRootDir;
    if (isPresentAndValid(srcDir)) {
      return srcDir;
    }

    VirtualFile dir = VirtualFileManager.getInstance().findFileByUrl(myHomeUrl);
    return myCachedRootDir = dir != null && dir.isDirectory() ? dir : null;
  }

  private static boolean isPresentAndValid(@Nullable VirtualFile file) {
    return file != null && file.isValid();
  }

  @Nullable
  @Override
  public VirtualFile getExecutable() {
    // getSdkRoot may be null, and that null is passed straight to GoSdkUtil.
    return GoSdkUtil.getGoExecutable(getSdkRoot());
  }

  @NotNull
  @Override
  public Collection<VirtualFile> getRootsToAttach() {
    VirtualFile srcDir = getSrcDir();
    return srcDir != null && srcDir.isValid() ? Collections.singleton(srcDir) : Collections.emptyList();
  }

  @Override
  public boolean isValid() {
    VirtualFile srcDir = getSrcDir();
    // Beyond getRootsToAttach's check, the src dir must also be local and a directory.
    return srcDir != null && srcDir.isValid() && srcDir.isInLocalFileSystem() && srcDir.isDirectory();
  }

  @NotNull
  private String getSrcLocation() {
    // SDKs older than GO_1_4 keep sources under "src/pkg", except in unit test mode, which always
    // uses "src".
    return myMajorVersion.isLessThan(GO_1_4) && !ApplicationManager.getApplication().isUnitTestMode() ? "src/pkg" : "src";
  }

  @Nullable
  @Override
  public Icon getIcon() {
    return GoIcons.ICON;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    GoSdkImpl sdk = (GoSdkImpl)o;

    // Only home URLs are compared, through FileUtil.comparePaths. Two instances with different
    // version text but the same home are equal.
    return FileUtil.comparePaths(sdk.getHomeUrl(), getHomeUrl()) == 0;
  }

  @Override
  public int hashCode() {
    return Objects.hash(myHomeUrl);
  }

  @Override
  public String toString() {
    // With no project, logPath formats the home URL without project context.
    return debugString(null);
  }

  @Override
  public @NotNull String debugString(@Nullable Project project) {
    return "GoSdkImpl{" +
           "myHomeUrl='" + LoggingKt.logPath(myHomeUrl, project) + '\'' +
           ", myVersion='" + myVersion + '\'' +
           ", myMajorVersion=" + myMajorVersion +
           '}';
  }
}
