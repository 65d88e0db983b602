package com.intellij.ui;

import javax.swing.JTable;

/** Host stand-in: table helpers. */
public final class TableUtil {
  private TableUtil() {
  }

  /** Ends the edit of the cell being edited, keeping what it holds. */
  public static void stopEditing(JTable table) {
    if (table.isEditing() && table.getCellEditor() != null) table.getCellEditor().stopCellEditing();
  }
}
