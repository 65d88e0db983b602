package com.intellij.openapi.fileChooser;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VirtualFile;
import host.Host;

/** Host stand-in: the file chooser asks for a path through Host.ask; a path that does not exist chooses nothing. */
public final class FileChooser {
  public static VirtualFile chooseFile(FileChooserDescriptor descriptor, Project project, VirtualFile toSelect) {
    String kind = descriptor.isChooseFolders() && !descriptor.isChooseFiles() ? "folder" : "file";
    String answer = Host.ask("choose a " + kind, toSelect == null ? null : toSelect.getPath());
    if (answer == null || answer.isBlank()) return null;
    return LocalFileSystem.getInstance().findFileByPath(answer.trim());
  }
}
