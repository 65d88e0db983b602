package com.intellij.openapi.fileTypes;

import com.intellij.openapi.vfs.VirtualFile;

/** Host stand-in: the registered file types, known by extension. */
public abstract class FileTypeRegistry {
  public static FileTypeRegistry getInstance() {
    return FileTypeManager.getInstance();
  }

  public abstract FileType getFileTypeByFileName(String fileName);

  public FileType getFileTypeByFile(VirtualFile file) {
    return getFileTypeByFileName(file.getName());
  }

  public boolean isFileOfType(VirtualFile file, FileType type) {
    return getFileTypeByFile(file) == type;
  }
}
