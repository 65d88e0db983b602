package com.intellij.psi.search;

import com.intellij.openapi.fileTypes.FileType;
import com.intellij.openapi.vfs.VirtualFile;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** Host stand-in: finds files by type, walking the content of the open projects (the stand-in keeps no index). */
public final class FileTypeIndex {
  private FileTypeIndex() {}

  public static Collection<VirtualFile> getFiles(FileType fileType, GlobalSearchScope scope) {
    List<VirtualFile> result = new ArrayList<>();
    for (VirtualFile file : FilenameIndex.projectFiles(scope)) {
      if (!file.isDirectory() && fileType.equals(file.getFileType())) result.add(file);
    }
    return result;
  }

  public static boolean containsFileOfType(FileType fileType, GlobalSearchScope scope) {
    return !getFiles(fileType, scope).isEmpty();
  }
}
