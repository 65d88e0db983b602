package com.intellij.openapi.editor;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.editor.event.DocumentListener;
import com.intellij.openapi.util.TextRange;
import com.intellij.openapi.util.UserDataHolder;

/** Host stand-in: the text of a file or an editor, with lines and markers that follow its changes. */
public interface Document extends UserDataHolder {
  default String getText() {
    return getCharsSequence().toString();
  }

  default String getText(TextRange range) {
    return range.substring(getText());
  }

  CharSequence getCharsSequence();

  default CharSequence getImmutableCharSequence() {
    return getText();
  }

  default int getTextLength() {
    return getCharsSequence().length();
  }

  int getLineCount();

  int getLineNumber(int offset);

  int getLineStartOffset(int line);

  int getLineEndOffset(int line);

  void insertString(int offset, CharSequence s);

  void deleteString(int startOffset, int endOffset);

  void replaceString(int startOffset, int endOffset, CharSequence s);

  void setText(CharSequence text);

  long getModificationStamp();

  default boolean isWritable() {
    return true;
  }

  default boolean isInBulkUpdate() {
    return false;
  }

  RangeMarker createRangeMarker(int startOffset, int endOffset);

  default RangeMarker createRangeMarker(TextRange range) {
    return createRangeMarker(range.getStartOffset(), range.getEndOffset());
  }

  void addDocumentListener(DocumentListener listener);

  void addDocumentListener(DocumentListener listener, Disposable parentDisposable);

  void removeDocumentListener(DocumentListener listener);
}
