/*
 * Stands in as a `GoSdk` for a Go release being downloaded into a target directory. Its identity
 * comes only from the version label and the target path. It has no executable, sources, version
 * file or roots to attach, and it always reports itself valid. Callers switch the downloaded flag,
 * and `toLocalSdk` resolves the same home URL as a regular SDK.
 */
package com.selradex.sdk.download;

import com.selradex.GoIcons;
import com.selradex.sdk.GoSdk;
import com.selradex.sdk.GoSdkVersion;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.util.io.FileUtil;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.openapi.vfs.VfsUtilCore;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.openapi.vfs.VirtualFileManager;

import java.util.Collection;
import java.util.Collections;
import java.util.Objects;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class GoDownloadingSdk implements GoSdk, GoBasedDownloadingSdk<GoSdk> {
  private final @NotNull String myVersion;
  private final @NotNull GoSdkVersion myMajorVersion;

  /**
   * Volatile so that a flag set on one thread is visible to readers on others. It is left out of
   * `equals` and `hashCode`, so switching it never changes set membership.
   */
  private volatile boolean myDownloaded;

  private final @NotNull String myHomeUrl;

  public GoDownloadingSdk(@NotNull String version, @NotNull String targetPath) {
    // Trailing '/' characters are trimmed first, then '\\'. For example, "/home/u/sdk/" becomes
    // "/home/u/sdk" before the join.
    targetPath = StringUtil.trimTrailing(targetPath, '/');
    targetPath = StringUtil.trimTrailing(targetPath, '\\');

    // For example, version "go1.21.0" with target "/home/u/sdk" gives the home URL for the path
    // /home/u/sdk/go1.21.0, and `myVersion` becomes "1.21.0".
    myHomeUrl = VfsUtilCore.pathToUrl(FileUtil.join(targetPath, version));
    myVersion = StringUtil.trimStart(version, "go");
    myMajorVersion = GoSdkVersion.fromText(myVersion);
  }

  @Override
  public @Nullable VirtualFile getSrcDir() {
    return null;
  }

  @Override
  public @NotNull @NlsSafe String getHomeUrl() {
    return myHomeUrl;
  }

  @Override
  public @Nullable VirtualFile getSdkRoot() {
    // Returns null while the target directory is not yet known to the virtual file system.
    return VirtualFileManager.getInstance().findFileByUrl(myHomeUrl);
  }

  @Override
  public @Nullable VirtualFile getExecutable() {
    return null;
  }

  @Override
  public @NotNull Collection<VirtualFile> getRootsToAttach() {
    return Collections.emptySet();
  }

  @Override
  public boolean isValid() {
    return true;
  }

  @Override
  public @Nullable Icon getIcon() {
    return GoIcons.ICON;
  }

  @Override
  public @NotNull String getVersion() {
    return myVersion;
  }

  @Override
  public @NotNull GoSdkVersion getMajorVersion() {
    return myMajorVersion;
  }

  @Override
  public @Nullable String getVersionFilePath() {
    return null;
  }

  @Override
  public @NotNull GoSdk toLocalSdk() {
    return GoSdk.fromUrl(myHomeUrl, true);
  }

  @Override
  public boolean isDownloaded() {
    return myDownloaded;
  }

  @Override
  public void setDownloaded(boolean downloaded) {
    this.myDownloaded = downloaded;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    GoDownloadingSdk sdk = (GoDownloadingSdk)o;
    // Equality uses the version and home URL. `GoSdkList` ignores this and removes duplicates by
    // home path alone.
    return myVersion.equals(sdk.myVersion) && myHomeUrl.equals(sdk.myHomeUrl);
  }

  @Override
  public int hashCode() {
    return Objects.hash(myVersion, myHomeUrl);
  }

  @Override
  public String toString() {
    return "GoDownloadingSdk{" +
           "myDownloaded=" + myDownloaded +
           ", myVersion='" + myVersion + '\'' +
           ", myMajorVersion=" + myMajorVersion +
           ", myHomeUrl='" + myHomeUrl + '\'' +
           '}';
  }
}
