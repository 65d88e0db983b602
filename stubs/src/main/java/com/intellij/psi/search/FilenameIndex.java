package com.intellij.psi.search;

import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VirtualFile;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/** Host stand-in: finds files by name in a scope, by walking the project's folder. */
public final class FilenameIndex {
  public static Collection<VirtualFile> getVirtualFilesByName(String name, GlobalSearchScope scope) {
    String base = scope.getProject() == null ? null : scope.getProject().getBasePath();
    if (base == null) return List.of();
    try (Stream<Path> walk = Files.walk(Path.of(base))) {
      return walk.filter(p -> p.getFileName() != null && p.getFileName().toString().equals(name))
        .map(p -> LocalFileSystem.getInstance().findFileByNioFile(p))
        .filter(Objects::nonNull)
        .collect(Collectors.toList());
    }
    catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }
}
