package com.intellij.openapi.editor.impl;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.editor.Document;
import com.intellij.openapi.editor.RangeMarker;
import com.intellij.openapi.editor.event.DocumentEvent;
import com.intellij.openapi.editor.event.DocumentListener;
import com.intellij.openapi.util.Disposer;
import com.intellij.openapi.util.UserDataHolderBase;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Host stand-in: a document held in memory. */
public class DocumentImpl extends UserDataHolderBase implements Document {
  private final StringBuilder text;
  private volatile long modificationStamp;
  private final List<DocumentListener> listeners = new CopyOnWriteArrayList<>();
  private final List<Marker> markers = new CopyOnWriteArrayList<>();

  public DocumentImpl(CharSequence text) {
    this.text = new StringBuilder(text.toString().replace("\r\n", "\n"));
  }

  @Override
  public synchronized CharSequence getCharsSequence() {
    return text.toString();
  }

  @Override
  public synchronized int getTextLength() {
    return text.length();
  }

  @Override
  public synchronized int getLineCount() {
    int count = 1;
    for (int i = 0; i < text.length(); i++) if (text.charAt(i) == '\n') count++;
    return count;
  }

  @Override
  public synchronized int getLineNumber(int offset) {
    if (offset < 0 || offset > text.length()) throw new IndexOutOfBoundsException("offset " + offset + " of " + text.length());
    int line = 0;
    for (int i = 0; i < offset; i++) if (text.charAt(i) == '\n') line++;
    return line;
  }

  @Override
  public synchronized int getLineStartOffset(int line) {
    if (line == 0) return 0;
    int current = 0;
    for (int i = 0; i < text.length(); i++) {
      if (text.charAt(i) == '\n' && ++current == line) return i + 1;
    }
    throw new IndexOutOfBoundsException("line " + line + " of " + getLineCount());
  }

  @Override
  public synchronized int getLineEndOffset(int line) {
    int end = text.indexOf("\n", getLineStartOffset(line));
    return end < 0 ? text.length() : end;
  }

  @Override
  public void insertString(int offset, CharSequence s) {
    replaceString(offset, offset, s);
  }

  @Override
  public void deleteString(int startOffset, int endOffset) {
    replaceString(startOffset, endOffset, "");
  }

  @Override
  public void replaceString(int startOffset, int endOffset, CharSequence s) {
    DocumentEvent event;
    synchronized (this) {
      event = new DocumentEvent(this, startOffset, text.substring(startOffset, endOffset), s.toString());
    }
    for (DocumentListener listener : listeners) listener.beforeDocumentChange(event);
    synchronized (this) {
      text.replace(startOffset, endOffset, s.toString());
      modificationStamp++;
      for (Marker marker : markers) marker.changed(startOffset, endOffset, s.length());
    }
    for (DocumentListener listener : listeners) listener.documentChanged(event);
  }

  @Override
  public void setText(CharSequence newText) {
    replaceString(0, getTextLength(), newText);
  }

  @Override
  public long getModificationStamp() {
    return modificationStamp;
  }

  @Override
  public RangeMarker createRangeMarker(int startOffset, int endOffset) {
    Marker marker = new Marker(startOffset, endOffset);
    markers.add(marker);
    return marker;
  }

  @Override
  public void addDocumentListener(DocumentListener listener) {
    listeners.add(listener);
  }

  @Override
  public void addDocumentListener(DocumentListener listener, Disposable parentDisposable) {
    listeners.add(listener);
    Disposer.register(parentDisposable, () -> listeners.remove(listener));
  }

  @Override
  public void removeDocumentListener(DocumentListener listener) {
    listeners.remove(listener);
  }

  private final class Marker extends UserDataHolderBase implements RangeMarker {
    private int start;
    private int end;
    private boolean valid = true;

    Marker(int start, int end) {
      this.start = start;
      this.end = end;
    }

    void changed(int changeStart, int changeEnd, int newLength) {
      int delta = newLength - (changeEnd - changeStart);
      if (changeEnd <= start) {
        start += delta;
        end += delta;
      }
      else if (changeStart >= end) {
        if (changeStart == end && changeEnd == changeStart) return;
      }
      else if (changeStart >= start && changeEnd <= end) {
        end += delta;
      }
      else {
        valid = false;
      }
    }

    @Override public Document getDocument() { return DocumentImpl.this; }
    @Override public int getStartOffset() { return start; }
    @Override public int getEndOffset() { return end; }
    @Override public boolean isValid() { return valid; }

    @Override
    public void dispose() {
      valid = false;
      markers.remove(this);
    }
  }
}
