package com.intellij.openapi.editor;

import com.intellij.openapi.project.Project;
import host.HostEditors;

/** Host stand-in: the open text editors (the launcher's, see HostEditors). */
public final class EditorFactory {
  private static final EditorFactory INSTANCE = new EditorFactory();

  public static EditorFactory getInstance() {
    return INSTANCE;
  }

  /** The editors of the project that show the document. */
  public Editor[] getEditors(Document document, Project project) {
    return HostEditors.editorsOf(document, project).toArray(new Editor[0]);
  }

  /** An editor of the document of this kind (such as a preview), apart from the project's open editors. */
  public Editor createViewer(Document document, Project project, EditorKind kind) {
    com.intellij.openapi.vfs.VirtualFile file = com.intellij.openapi.fileEditor.FileDocumentManager.getInstance().getFile(document);
    return new com.intellij.openapi.editor.impl.EditorImpl(document, project, file, kind);
  }

  public void releaseEditor(Editor editor) {
    if (editor instanceof com.intellij.openapi.editor.impl.EditorImpl impl) impl.release();
  }
}
