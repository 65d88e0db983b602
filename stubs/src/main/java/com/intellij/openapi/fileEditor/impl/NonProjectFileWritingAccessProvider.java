package com.intellij.openapi.fileEditor.impl;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

/** Host stand-in: whether files outside the project may be edited: those the user can write. */
public final class NonProjectFileWritingAccessProvider {
  private NonProjectFileWritingAccessProvider() {
  }

  public static boolean isWriteAccessAllowed(VirtualFile file, Project project) {
    return file.isWritable();
  }
}
