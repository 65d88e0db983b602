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

  /** Receives the chosen files, or hears that the choice was cancelled. */
  public interface FileChooserConsumer extends com.intellij.util.Consumer<java.util.List<VirtualFile>> {
    void cancelled();
  }

  /** Asks for a path; the descriptor checks the chosen file and a rejected choice is shown and dropped. */
  public static void chooseFiles(FileChooserDescriptor descriptor, Project project, java.awt.Component parent, VirtualFile toSelect,
                                 FileChooserConsumer callback) {
    VirtualFile file = chooseFile(descriptor, project, toSelect);
    if (file == null) {
      callback.cancelled();
      return;
    }
    try {
      descriptor.validateSelectedFiles(new VirtualFile[]{file});
    }
    catch (Exception e) {
      Host.show("file chooser: " + e.getMessage());
      callback.cancelled();
      return;
    }
    callback.consume(java.util.List.of(file));
  }
}
