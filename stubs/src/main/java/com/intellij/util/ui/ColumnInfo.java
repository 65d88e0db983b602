package com.intellij.util.ui;

import javax.swing.table.TableCellRenderer;
import java.util.Comparator;

/** Host stand-in: a column of a list table: its name, the value it shows of an item and how it sorts. */
public abstract class ColumnInfo<Item, Aspect> {
  private final String name;

  public ColumnInfo(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public abstract Aspect valueOf(Item item);

  public Comparator<Item> getComparator() {
    return null;
  }

  public TableCellRenderer getRenderer(Item item) {
    return null;
  }

  public Class<?> getColumnClass() {
    return String.class;
  }

  public boolean isCellEditable(Item item) {
    return false;
  }

  /** Puts an edited value into the item; a column that cannot be edited ignores it. */
  public void setValue(Item item, Aspect value) {
  }
}
