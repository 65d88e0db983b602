package com.intellij.psi.search;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.project.ProjectManager;
import com.intellij.openapi.roots.ProjectFileIndex;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.util.Processor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Host stand-in: finds files by name. The stand-in keeps no index: it walks the content of the open projects and
 * keeps the files the scope holds.
 */
public final class FilenameIndex {
  private FilenameIndex() {}

  static List<VirtualFile> projectFiles(GlobalSearchScope scope) {
    List<VirtualFile> result = new ArrayList<>();
    for (Project project : ProjectManager.getInstance().getOpenProjects()) {
      ProjectFileIndex.getInstance(project).iterateContent(file -> {
        if (scope == null || scope.contains(file)) result.add(file);
        return true;
      });
    }
    return result;
  }

  public static Collection<VirtualFile> getVirtualFilesByName(String name, GlobalSearchScope scope) {
    List<VirtualFile> result = new ArrayList<>();
    for (VirtualFile file : projectFiles(scope)) if (file.getName().equals(name)) result.add(file);
    return result;
  }

  public static Collection<VirtualFile> getVirtualFilesByName(String name, boolean caseSensitively, GlobalSearchScope scope) {
    List<VirtualFile> result = new ArrayList<>();
    for (VirtualFile file : projectFiles(scope)) {
      if (caseSensitively ? file.getName().equals(name) : file.getName().equalsIgnoreCase(name)) result.add(file);
    }
    return result;
  }

  public static boolean processFilesByName(String name, boolean directories, GlobalSearchScope scope, Processor<? super VirtualFile> processor) {
    for (VirtualFile file : projectFiles(scope)) {
      if (file.getName().equals(name) && file.isDirectory() == directories && !processor.process(file)) return false;
    }
    return true;
  }

  /** The files of the open projects' folders (those that still exist) that the test accepts and the scope contains. */
  static Collection<VirtualFile> find(java.util.function.Predicate<java.nio.file.Path> test, GlobalSearchScope scope) {
    List<VirtualFile> result = new ArrayList<>();
    for (VirtualFile file : projectFiles(scope)) {
      if (!file.isDirectory() && test.test(file.toNioPath())) result.add(file);
    }
    return result;
  }
}
