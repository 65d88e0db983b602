package com.intellij.util.ui.table;

import com.intellij.openapi.editor.event.DocumentEvent;
import com.intellij.openapi.editor.event.DocumentListener;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import java.awt.BorderLayout;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

/** Host stand-in: the editor of a whole row of a list table; it tells its listeners which column's document changed. */
public abstract class JBTableRowEditor extends JPanel {
  /** Host stand-in: hears a change of one column's document. */
  public interface RowDocumentListener {
    void documentChanged(DocumentEvent e, int column);
  }

  private final List<RowDocumentListener> myListeners = new ArrayList<>();
  private MouseEvent myMouseEvent;

  /** Builds the editor's fields for the row. */
  public abstract void prepareEditor(JTable table, int row);

  /** The row's values as edited. */
  public abstract JBTableRow getValue();

  public abstract JComponent getPreferredFocusedComponent();

  public abstract JComponent[] getFocusableComponents();

  public final void addDocumentListener(RowDocumentListener listener) {
    myListeners.add(listener);
  }

  public void fireDocumentChanged(DocumentEvent e, int column) {
    for (RowDocumentListener listener : myListeners) listener.documentChanged(e, column);
  }

  /** The click that started the edit, if a click did. */
  public MouseEvent getMouseEvent() {
    return myMouseEvent;
  }

  public void setMouseEvent(MouseEvent event) {
    myMouseEvent = event;
  }

  /** A field with its label above it. */
  public static JPanel createLabeledPanel(String labelText, JComponent component) {
    JPanel panel = new JPanel(new BorderLayout());
    panel.add(new JLabel(labelText), BorderLayout.NORTH);
    panel.add(component, BorderLayout.CENTER);
    return panel;
  }

  /** Host stand-in: tells the row editor's listeners that the document of a column changed. */
  public static class RowEditorChangeListener implements DocumentListener {
    private final JBTableRowEditor myEditor;
    private final int myColumn;

    public RowEditorChangeListener(JBTableRowEditor editor, int column) {
      myEditor = editor;
      myColumn = column;
    }

    @Override
    public void documentChanged(DocumentEvent e) {
      myEditor.fireDocumentChanged(e, myColumn);
    }
  }
}
