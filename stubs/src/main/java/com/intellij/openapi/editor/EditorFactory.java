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
}
