package com.intellij.openapi.fileEditor;

import com.intellij.openapi.vfs.VirtualFile;

import java.util.EventObject;

/** Host stand-in: the selected file editor changed from one to another. */
public class FileEditorManagerEvent extends EventObject {
  private final VirtualFile oldFile;
  private final FileEditor oldEditor;
  private final VirtualFile newFile;
  private final FileEditor newEditor;

  public FileEditorManagerEvent(FileEditorManager source, VirtualFile oldFile, FileEditor oldEditor, VirtualFile newFile,
                                FileEditor newEditor) {
    super(source);
    this.oldFile = oldFile;
    this.oldEditor = oldEditor;
    this.newFile = newFile;
    this.newEditor = newEditor;
  }

  public FileEditorManager getManager() {
    return (FileEditorManager)getSource();
  }

  public VirtualFile getOldFile() {
    return oldFile;
  }

  public FileEditor getOldEditor() {
    return oldEditor;
  }

  public VirtualFile getNewFile() {
    return newFile;
  }

  public FileEditor getNewEditor() {
    return newEditor;
  }
}
