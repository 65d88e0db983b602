package com.selradex.execution;

import com.selradex.sdk.GoSdk;
import com.intellij.execution.wsl.WSLDistribution;
import com.intellij.execution.wsl.WslPath;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.roots.ModuleRootManager;
import com.intellij.openapi.vfs.VfsUtilCore;
import com.intellij.openapi.vfs.VirtualFile;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** Helpers for projects and SDKs inside a WSL distribution (Windows paths of the form \\wsl$\distro\...). */
public final class GoWslUtil {
  private GoWslUtil() {
  }

  /** The distribution whose file system holds the path; null for a path outside WSL. */
  public static @Nullable WSLDistribution getWsl(@Nullable String path) {
    if (path == null) return null;
    WslPath wslPath = WslPath.parseWindowsUncPath(path);
    return wslPath == null ? null : wslPath.getDistribution();
  }

  public static @Nullable WSLDistribution getWsl(@NotNull GoSdk sdk) {
    return getWsl(VfsUtilCore.urlToPath(sdk.getHomeUrl()));
  }

  public static @Nullable WSLDistribution getWsl(@NotNull Project project) {
    return getWsl(project.getBasePath());
  }

  public static boolean isInWsl(@NotNull GoSdk sdk) {
    return getWsl(sdk) != null;
  }

  public static boolean hasSourcesInWsl(@NotNull Module module) {
    for (VirtualFile root : ModuleRootManager.getInstance(module).getContentRoots()) {
      if (getWsl(root.getPath()) != null) return true;
    }
    return false;
  }

  /** Whether the path is an absolute path of the Linux file system. */
  public static boolean isAbsoluteWslPath(@NotNull String path) {
    return path.startsWith("/");
  }

  /** The URLs of the GOPATH folders of the user inside the distribution (its ~/go). */
  public static @NotNull Collection<String> getGoPathUrls(@NotNull WSLDistribution wsl) {
    List<String> result = new ArrayList<>();
    String home = wsl.getUserHome();
    if (home != null) result.add(VfsUtilCore.pathToUrl(wsl.getWindowsPath(home + "/go")));
    return result;
  }

  /** The home folder of the distribution's user, as a path inside it (callers make it a Windows path); null outside WSL. */
  public static @Nullable String computeWslUserHomeWithProgress(@Nullable WSLDistribution wsl) {
    return wsl == null ? null : wsl.getUserHome();
  }
}
