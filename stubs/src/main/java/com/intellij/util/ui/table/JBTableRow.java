package com.intellij.util.ui.table;

/** Host stand-in: the values of a table row that a row editor edits, by column. */
public interface JBTableRow {
  Object getValueAt(int column);
}
