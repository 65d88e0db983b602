package com.intellij.ide.scratch;

import com.intellij.lang.Language;
import com.intellij.openapi.fileEditor.FileEditorManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VirtualFile;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/** Host stand-in: the scratch files' root; a new scratch file is written there (under a free name) and opened. */
public final class ScratchRootType extends RootType {
  private static final ScratchRootType INSTANCE = new ScratchRootType();

  private ScratchRootType() {
    super("scratches");
  }

  public static ScratchRootType getInstance() {
    return INSTANCE;
  }

  /** Writes the text to a new scratch file named after fileName (numbered when taken) and opens it; null when it cannot be written. */
  public VirtualFile createScratchFile(Project project, String fileName, Language language, String text) {
    try {
      Path root = Path.of(ScratchFileService.getInstance().getRootPath(this));
      Files.createDirectories(root);
      int dot = fileName.lastIndexOf('.');
      String base = dot > 0 ? fileName.substring(0, dot) : fileName;
      String extension = dot > 0 ? fileName.substring(dot) : "";
      Path path = root.resolve(fileName);
      for (int i = 1; Files.exists(path); i++) path = root.resolve(base + "_" + i + extension);
      Files.writeString(path, text, StandardCharsets.UTF_8);
      VirtualFile file = LocalFileSystem.getInstance().refreshAndFindFileByNioFile(path);
      if (file != null && project != null) FileEditorManager.getInstance(project).openFile(file, true);
      return file;
    }
    catch (IOException e) {
      return null;
    }
  }
}
