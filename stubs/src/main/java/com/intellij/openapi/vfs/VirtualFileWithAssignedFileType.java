package com.intellij.openapi.vfs;

import com.intellij.openapi.fileTypes.FileType;

/** Host stand-in: a file that says its own file type instead of having it detected from its name. */
public interface VirtualFileWithAssignedFileType {
  FileType getAssignedFileType();
}
