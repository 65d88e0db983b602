package com.intellij.util.ui.table;

import javax.swing.JComponent;
import javax.swing.JTable;

/** Host stand-in: draws a whole row of a list table. */
public interface JBTableRowRenderer {
  JComponent getRowRendererComponent(JTable table, int row, boolean selected, boolean focused);
}
