package com.intellij.util.ui.table;

import com.intellij.openapi.Disposable;
import com.intellij.ui.table.JBTable;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Host stand-in: a table shown as a list, each row drawn as a whole by its row renderer and edited by its row editor.
 * The list's table shows the rows of the wrapped table's model.
 */
public abstract class JBListTable {
  protected final JTable myInternalTable;
  private final JBTable myMainTable;

  public JBListTable(JTable table, Disposable parent) {
    myInternalTable = table;
    myMainTable = new JBTable(table.getModel()) {
      @Override
      public TableCellRenderer getCellRenderer(int row, int column) {
        return (t, value, selected, focused, r, c) -> {
          return getRowRenderer(r).getRowRendererComponent(t, r, selected, focused);
        };
      }
    };
  }

  public JBTable getTable() {
    return myMainTable;
  }

  protected abstract JBTableRowRenderer getRowRenderer(int row);

  protected abstract JBTableRowEditor getRowEditor(int row);

  /** Whether the row holds nothing yet. */
  protected boolean isRowEmpty(int row) {
    return false;
  }
}
