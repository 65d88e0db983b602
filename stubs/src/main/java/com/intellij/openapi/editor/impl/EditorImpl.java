package com.intellij.openapi.editor.impl;

import com.intellij.openapi.editor.*;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.UserDataHolderBase;
import com.intellij.openapi.vfs.VirtualFile;

import java.util.concurrent.atomic.AtomicInteger;

/** Host stand-in: an editor over a document with one caret; it draws nothing itself. */
public class EditorImpl extends UserDataHolderBase implements Editor {
  private static final AtomicInteger ids = new AtomicInteger();
  private static final java.util.Map<EditorId, EditorImpl> ALL = java.util.Collections.synchronizedMap(new java.util.WeakHashMap<>());
  private final Document document;
  private final Project project;
  private final VirtualFile file;
  private final EditorKind kind;
  private final EditorId id = new EditorId(ids.incrementAndGet());
  private final InlayModelImpl inlays = new InlayModelImpl();
  private volatile boolean disposed;
  private final CaretImpl caret = new CaretImpl();
  private final CaretModel caretModel = new CaretModel() {
    @Override public Caret getCurrentCaret() { return caret; }
    @Override public Caret getPrimaryCaret() { return caret; }
  };

  public EditorImpl(Document document, Project project, VirtualFile file, EditorKind kind) {
    this.document = document;
    this.project = project;
    this.file = file;
    this.kind = kind;
    ALL.put(id, this);
  }

  /** The editor of an id, while it is open. */
  public static EditorImpl findById(EditorId id) {
    EditorImpl editor = ALL.get(id);
    return editor == null || editor.disposed ? null : editor;
  }

  @Override public Document getDocument() { return document; }

  @Override public CaretModel getCaretModel() { return caretModel; }

  @Override public Project getProject() { return project; }

  @Override public VirtualFile getVirtualFile() { return file; }

  @Override public EditorKind getEditorKind() { return kind; }

  @Override public boolean isDisposed() { return disposed; }

  public void release() { disposed = true; }

  public EditorId getEditorId() { return id; }

  public InlayModelImpl getInlayModel() { return inlays; }

  private final class CaretImpl extends UserDataHolderBase implements Caret {
    private int offset;

    @Override public Editor getEditor() { return EditorImpl.this; }

    @Override public CaretModel getCaretModel() { return caretModel; }

    @Override public int getOffset() { return Math.min(offset, document.getTextLength()); }

    @Override public void moveToOffset(int offset) { this.offset = Math.max(0, Math.min(offset, document.getTextLength())); }
  }
}
