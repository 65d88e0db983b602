package com.intellij.openapi.editor.impl;

import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.editor.SelectionModel;
import com.intellij.openapi.util.Key;

/** Host stand-in: the selection of an editor, kept with the editor. */
public final class HostSelectionModel implements SelectionModel {
  private static final Key<SelectionModel> KEY = Key.create("host.selection.model");

  private final Editor editor;
  private int start = -1;
  private int end = -1;

  private HostSelectionModel(Editor editor) {
    this.editor = editor;
  }

  public static synchronized SelectionModel of(Editor editor) {
    SelectionModel model = editor.getUserData(KEY);
    if (model == null) {
      model = new HostSelectionModel(editor);
      editor.putUserData(KEY, model);
    }
    return model;
  }

  @Override
  public boolean hasSelection() {
    return start >= 0 && end > start;
  }

  @Override
  public int getSelectionStart() {
    return hasSelection() ? start : editor.getCaretModel().getOffset();
  }

  @Override
  public int getSelectionEnd() {
    return hasSelection() ? end : editor.getCaretModel().getOffset();
  }

  @Override
  public String getSelectedText() {
    if (!hasSelection()) return null;
    CharSequence text = editor.getDocument().getCharsSequence();
    return text.subSequence(Math.min(start, text.length()), Math.min(end, text.length())).toString();
  }

  @Override
  public void setSelection(int startOffset, int endOffset) {
    start = Math.min(startOffset, endOffset);
    end = Math.max(startOffset, endOffset);
  }

  @Override
  public void removeSelection() {
    start = end = -1;
  }
}
