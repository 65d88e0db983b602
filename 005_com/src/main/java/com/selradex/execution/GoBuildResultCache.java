package com.selradex.execution;

import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.components.Service;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.io.File;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Remembers the temporary output file of each build key, so repeated runs of one configuration
 * overwrite one binary instead of making a new one each time.
 */
@Service
public final class GoBuildResultCache {
  private record Entry(@NotNull GoBuildResultKey key, @NotNull String projectPath, @Nullable String moduleName) {
  }

  private final Map<Entry, String> myOutputPaths = new ConcurrentHashMap<>();

  public static @NotNull GoBuildResultCache getInstance() {
    return ApplicationManager.getApplication().getService(GoBuildResultCache.class);
  }

  public @Nullable String getCachedOutputPath(@Nullable GoBuildResultKey key, @NotNull Project project, @Nullable Module module) {
    if (key == null) return null;
    Entry entry = entry(key, project, module);
    String path = myOutputPaths.get(entry);
    // A file deleted meanwhile (a cleaned temp folder) is forgotten.
    if (path != null && !new File(path).exists()) {
      myOutputPaths.remove(entry);
      return null;
    }
    return path;
  }

  public void cacheOutputPath(@Nullable GoBuildResultKey key, @NotNull String outputPath, @NotNull Project project, @Nullable Module module) {
    if (key != null) myOutputPaths.put(entry(key, project, module), outputPath);
  }

  private static Entry entry(@NotNull GoBuildResultKey key, @NotNull Project project, @Nullable Module module) {
    return new Entry(key, Objects.toString(project.getBasePath(), project.getName()), module != null ? module.getName() : null);
  }
}
