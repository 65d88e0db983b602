package com.selradex.vgo;

import com.selradex.util.GoUtil;
import com.selradex.vgo.configuration.VgoEnvironmentVariable;
import com.selradex.vgo.configuration.VgoProjectSettings;
import com.selradex.vgo.project.VgoDependency;
import com.selradex.vgo.project.VgoModule;
import com.selradex.vgo.project.VgoModulesRegistry;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.roots.ModuleRootManager;
import com.intellij.openapi.util.Pair;
import com.intellij.openapi.util.io.FileUtil;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VfsUtilCore;
import com.intellij.openapi.vfs.VirtualFile;

import java.io.File;

import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** Helpers of Go modules: go.mod files and module roots, the module cache, vendoring. */
public final class VgoUtil {
  private VgoUtil() {
  }

  @Contract("null -> false")
  public static boolean isGoModFile(@Nullable VirtualFile file) {
    return file != null && "go.mod".equals(file.getName());
  }

  /** Whether the project builds modules with their vendor folders when they have one. */
  public static boolean isVendoringMode(@NotNull Project project) {
    VgoProjectSettings settings = VgoProjectSettings.getInstance(project);
    return settings.isIntegrationEnabled() && settings.isAutoVendoringMode();
  }

  /**
   * The module cache of the go command: GOMODCACHE (of the project's Go modules environment, else of the process, else
   * of the Go environment file), else pkg/mod of the first GOPATH folder, else of ~/go.
   */
  public static @Nullable String getDependenciesRootPath(@NotNull Project project, @Nullable Module module) {
    EnvironmentVariable modCache = VgoUtilKt.getVariableFromEnvironment(project, VgoEnvironmentVariable.GOMODCACHE.getName());
    if (modCache != null && !modCache.getValue().isBlank()) return FileUtil.expandUserHome(modCache.getValue());
    EnvironmentVariable goPath = VgoUtilKt.getVariableFromEnvironment(project, "GOPATH");
    String firstGoPath = goPath != null && !goPath.getValue().isBlank() ? goPath.getValue().split(File.pathSeparator)[0]
                                                                        : System.getProperty("user.home") + "/go";
    return FileUtil.toSystemIndependentName(FileUtil.expandUserHome(firstGoPath)) + "/pkg/mod";
  }

  public static @Nullable VirtualFile getDependenciesRoot(@NotNull Project project, @Nullable Module module) {
    String path = getDependenciesRootPath(project, module);
    return path == null ? null : LocalFileSystem.getInstance().findFileByPath(path);
  }

  /**
   * The root of the Go module that holds the file: the nearest folder with a go.mod, going past vendor folders (a
   * vendored package belongs to the module that vendors it), within the IDE module's content.
   */
  public static @Nullable VirtualFile findModuleRootSkippingVendor(@NotNull Module module, @Nullable VirtualFile file) {
    if (file == null) return null;
    VirtualFile[] contentRoots = ModuleRootManager.getInstance(module).getContentRoots();
    boolean inVendor = false;
    for (VirtualFile dir = file.isDirectory() ? file : file.getParent(); dir != null; dir = dir.getParent()) {
      if ("vendor".equals(dir.getName())) {
        inVendor = true;
        continue;
      }
      if (!inVendor || dir.findChild("vendor") != null) {
        VirtualFile goMod = dir.findChild("go.mod");
        if (goMod != null && !goMod.isDirectory()) return dir;
      }
      inVendor = false;
      boolean isContentRoot = false;
      for (VirtualFile root : contentRoots) if (root.equals(dir)) isContentRoot = true;
      if (isContentRoot) break;
    }
    return null;
  }

  /** The Go module whose sources hold the file, and the dependency (or main module) the file belongs to. */
  public static @Nullable Pair<VgoModule, VgoDependency> findModuleAndDependencyOfFile(@NotNull Project project, @NotNull VirtualFile file) {
    Module module = GoUtil.module(project, file);
    VgoModulesRegistry registry = VgoModulesRegistry.getInstance(project);
    for (VgoModule vgoModule : module != null ? registry.getModules(module) : registry.getModules()) {
      if (VfsUtilCore.isAncestor(vgoModule.getRoot(), file, false)) return Pair.create(vgoModule, vgoModule);
      for (VgoDependency dependency : vgoModule.getDependencies()) {
        VirtualFile root = dependency.getRoot();
        if (root != null && VfsUtilCore.isAncestor(root, file, false)) return Pair.create(vgoModule, dependency);
      }
    }
    return null;
  }
}
