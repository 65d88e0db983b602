package com.intellij.refactoring.ui;

import com.intellij.openapi.editor.Document;
import com.intellij.openapi.editor.event.DocumentListener;
import com.intellij.openapi.fileTypes.FileType;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiCodeFragment;
import com.intellij.psi.PsiDocumentManager;
import com.intellij.ui.EditorTextField;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

/** Host stand-in: edits a code fragment cell of a table in an editor field over the fragment's document. */
public class CodeFragmentTableCellEditorBase extends AbstractCellEditor implements TableCellEditor {
  private final Project myProject;
  private final FileType myFileType;
  private final List<DocumentListener> myListeners = new ArrayList<>();
  private PsiCodeFragment myCodeFragment;
  private Document myDocument;

  public CodeFragmentTableCellEditorBase(Project project, FileType fileType) {
    myProject = project;
    myFileType = fileType;
  }

  @Override
  public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
    myCodeFragment = (PsiCodeFragment)value;
    myDocument = myCodeFragment == null ? null : PsiDocumentManager.getInstance(myProject).getDocument(myCodeFragment);
    EditorTextField field = new EditorTextField(myDocument, myProject, myFileType);
    myListeners.forEach(field::addDocumentListener);
    return field;
  }

  @Override
  public PsiCodeFragment getCellEditorValue() {
    return myCodeFragment;
  }

  public void addDocumentListener(DocumentListener listener) {
    myListeners.add(listener);
    if (myDocument != null) myDocument.addDocumentListener(listener);
  }

  public void clearListeners() {
    if (myDocument != null) myListeners.forEach(myDocument::removeDocumentListener);
    myListeners.clear();
  }
}
