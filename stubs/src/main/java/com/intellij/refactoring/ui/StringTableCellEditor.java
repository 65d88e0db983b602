package com.intellij.refactoring.ui;

import com.intellij.openapi.editor.event.DocumentListener;
import com.intellij.openapi.project.Project;
import com.intellij.ui.EditorTextField;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

/** Host stand-in: edits a string cell of a table in an editor field; its document listeners hear each change. */
public class StringTableCellEditor extends AbstractCellEditor implements TableCellEditor {
  private final Project myProject;
  private final List<DocumentListener> myListeners = new ArrayList<>();
  private EditorTextField myField;

  public StringTableCellEditor(Project project) {
    myProject = project;
  }

  @Override
  public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
    myField = new EditorTextField(value == null ? "" : value.toString(), myProject, null);
    myListeners.forEach(myField::addDocumentListener);
    return myField;
  }

  @Override
  public Object getCellEditorValue() {
    return myField == null ? null : myField.getText();
  }

  public void addDocumentListener(DocumentListener listener) {
    myListeners.add(listener);
    if (myField != null) myField.addDocumentListener(listener);
  }

  public void clearListeners() {
    if (myField != null) myListeners.forEach(myField.getDocument()::removeDocumentListener);
    myListeners.clear();
  }
}
