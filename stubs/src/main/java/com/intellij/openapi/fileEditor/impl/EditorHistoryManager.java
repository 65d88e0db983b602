package com.intellij.openapi.fileEditor.impl;

/** Host stand-in: the history of the files opened in editors. */
public final class EditorHistoryManager {
  private EditorHistoryManager() {}

  /** Marks a file of a non-local file system that still goes into the editor history. */
  public interface IncludeInEditorHistoryFile {}
}
