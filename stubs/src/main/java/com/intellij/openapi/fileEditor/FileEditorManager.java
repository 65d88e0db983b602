package com.intellij.openapi.fileEditor;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

import java.util.List;

/** Host stand-in: the editor tabs of a project. */
public abstract class FileEditorManager {
  public static FileEditorManager getInstance(Project project) {
    return project.getService(FileEditorManager.class);
  }

  /** Opens the file in a tab (or selects its tab) and returns its editors. */
  public abstract FileEditor[] openFile(VirtualFile file, boolean focusEditor);

  public abstract Project getProject();

  public abstract void closeFile(VirtualFile file);

  public abstract VirtualFile[] getOpenFiles();

  public abstract List<FileEditor> getAllEditorList(VirtualFile file);

  public abstract FileEditor getSelectedEditor();

  public List<VirtualFile> getOpenFilesWithRemotes() {
    return List.of(getOpenFiles());
  }

  public boolean isFileOpen(VirtualFile file) {
    return List.of(getOpenFiles()).contains(file);
  }

  public VirtualFile[] getSelectedFiles() {
    FileEditor selected = getSelectedEditor();
    return selected == null || selected.getFile() == null ? VirtualFile.EMPTY_ARRAY : new VirtualFile[]{selected.getFile()};
  }

  public com.intellij.openapi.editor.Editor getSelectedTextEditor() {
    return getSelectedEditor() instanceof TextEditor text ? text.getEditor() : null;
  }

  public List<FileEditor> openFile(VirtualFile file) {
    return List.of(openFile(file, true));
  }
}
