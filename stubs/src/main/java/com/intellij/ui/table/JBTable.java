package com.intellij.ui.table;

import javax.swing.JTable;
import javax.swing.table.TableModel;

/** Host stand-in: a table. */
public class JBTable extends JTable {
  private int visibleRowCount = 7;

  public JBTable() {}

  public int getSelectionMode() {
    return getSelectionModel().getSelectionMode();
  }

  public JBTable(TableModel model) {
    super(model);
  }

  public int getVisibleRowCount() {
    return visibleRowCount;
  }

  public void setVisibleRowCount(int count) {
    visibleRowCount = count;
  }
}
