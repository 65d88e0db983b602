package com.intellij.psi.search;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.project.ProjectManager;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VirtualFile;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Stream;

/** Host stand-in: finds files by name, by walking the open projects' folders, keeping those in the scope. */
public final class FilenameIndex {
  public static Collection<VirtualFile> getVirtualFilesByName(String name, GlobalSearchScope scope) {
    return find(p -> p.getFileName() != null && p.getFileName().toString().equals(name), scope);
  }

  /** The files of the open projects' folders (those that still exist) that the test accepts and the scope contains. */
  static Collection<VirtualFile> find(Predicate<Path> test, GlobalSearchScope scope) {
    List<VirtualFile> result = new ArrayList<>();
    for (Project project : ProjectManager.getInstance().getOpenProjects()) {
      String base = project.getBasePath();
      if (base == null || !Files.isDirectory(Path.of(base))) continue;
      try (Stream<Path> walk = Files.walk(Path.of(base))) {
        walk.filter(test)
          .map(p -> LocalFileSystem.getInstance().findFileByNioFile(p))
          .filter(f -> f != null && scope.contains(f) && !result.contains(f))
          .forEach(result::add);
      }
      catch (IOException e) {
        throw new UncheckedIOException(e);
      }
    }
    return result;
  }
}
