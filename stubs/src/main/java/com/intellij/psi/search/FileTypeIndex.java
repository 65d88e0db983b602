package com.intellij.psi.search;

import com.intellij.openapi.fileTypes.FileType;
import com.intellij.openapi.vfs.VirtualFile;

import java.nio.file.Files;
import java.util.Collection;

/** Host stand-in: finds files by file type (their extension), by walking the open projects' folders, keeping those in the scope. */
public final class FileTypeIndex {
  public static Collection<VirtualFile> getFiles(FileType fileType, GlobalSearchScope scope) {
    String suffix = "." + fileType.getDefaultExtension();
    return FilenameIndex.find(p -> Files.isRegularFile(p) && p.getFileName().toString().endsWith(suffix), scope);
  }

  public static boolean containsFileOfType(FileType fileType, GlobalSearchScope scope) {
    return !getFiles(fileType, scope).isEmpty();
  }
}
