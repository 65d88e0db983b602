package com.intellij.util.ui.table;

import com.intellij.lang.Language;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.project.Project;
import com.intellij.ui.EditorTextField;

import javax.swing.JComponent;
import javax.swing.JTable;

/** Host stand-in: draws a row of a list table as one line of code in an editor field. */
public abstract class EditorTextFieldJBTableRowRenderer implements JBTableRowRenderer {
  private final Project myProject;
  private final Language myLanguage;

  protected EditorTextFieldJBTableRowRenderer(Project project, Language language, Disposable parent) {
    myProject = project;
    myLanguage = language;
  }

  /** The row's line of code. */
  protected abstract String getText(JTable table, int row);

  @Override
  public JComponent getRowRendererComponent(JTable table, int row, boolean selected, boolean focused) {
    return new EditorTextField(getText(table, row), myProject, myLanguage == null ? null : myLanguage.getAssociatedFileType());
  }
}
