package com.intellij.openapi.fileEditor;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import host.Host;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Host stand-in: the files open in a project's editors; the launcher records which files were opened. */
public class FileEditorManager {
  private final List<VirtualFile> openFiles = new CopyOnWriteArrayList<>();

  public static FileEditorManager getInstance(Project project) {
    return project.getService(FileEditorManager.class);
  }

  public VirtualFile[] getOpenFiles() {
    return openFiles.toArray(VirtualFile.EMPTY_ARRAY);
  }

  public List<VirtualFile> getOpenFilesWithRemotes() {
    return new ArrayList<>(openFiles);
  }

  public boolean isFileOpen(VirtualFile file) {
    return openFiles.contains(file);
  }

  public VirtualFile[] getSelectedFiles() {
    return openFiles.isEmpty() ? VirtualFile.EMPTY_ARRAY : new VirtualFile[]{openFiles.get(openFiles.size() - 1)};
  }

  public java.util.List<FileEditor> openFile(VirtualFile file) {
    return java.util.List.of(openFile(file, true));
  }

  public FileEditor[] openFile(VirtualFile file, boolean focusEditor) {
    if (!openFiles.contains(file)) openFiles.add(file);
    Host.show("opened in editor: " + file.getPath());
    return new FileEditor[0];
  }

  public void closeFile(VirtualFile file) {
    openFiles.remove(file);
  }

  public com.intellij.openapi.editor.Editor getSelectedTextEditor() {
    return null;
  }
}
