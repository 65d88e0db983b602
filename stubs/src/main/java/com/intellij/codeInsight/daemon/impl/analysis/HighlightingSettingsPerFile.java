package com.intellij.codeInsight.daemon.impl.analysis;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiFile;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

/** Host stand-in: the highlighting setting chosen for a file's root, kept in memory a project. */
public final class HighlightingSettingsPerFile {
  private static final Map<Project, HighlightingSettingsPerFile> INSTANCES = new WeakHashMap<>();
  private final Map<String, FileHighlightingSetting> settings = new ConcurrentHashMap<>();

  public static HighlightingSettingsPerFile getInstance(Project project) {
    synchronized (INSTANCES) {
      return INSTANCES.computeIfAbsent(project, p -> new HighlightingSettingsPerFile());
    }
  }

  public FileHighlightingSetting getHighlightingSettingForRoot(PsiFile root) {
    VirtualFile file = root.getViewProvider().getVirtualFile();
    FileHighlightingSetting setting = file == null ? null : settings.get(file.getPath());
    return setting != null ? setting : FileHighlightingSetting.ESSENTIAL;
  }

  public void setHighlightingSettingForRoot(PsiFile root, FileHighlightingSetting setting) {
    VirtualFile file = root.getViewProvider().getVirtualFile();
    if (file != null) settings.put(file.getPath(), setting);
  }
}
