package com.intellij.util.ui;

import javax.swing.SortOrder;
import javax.swing.table.AbstractTableModel;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** Host stand-in: a table model of a list of items shown through column infos; items start sorted by the given column. */
public class ListTableModel<Item> extends AbstractTableModel {
  private final ColumnInfo<Item, ?>[] columns;
  private final List<Item> items;

  @SuppressWarnings("unchecked")
  public ListTableModel(ColumnInfo[] columns, List<Item> items, int sortColumn, SortOrder order) {
    this.columns = columns;
    this.items = new ArrayList<>(items);
    Comparator<Item> comparator = sortColumn >= 0 && sortColumn < columns.length ? this.columns[sortColumn].getComparator() : null;
    if (comparator != null && order != SortOrder.UNSORTED) {
      this.items.sort(order == SortOrder.DESCENDING ? comparator.reversed() : comparator);
    }
  }

  public ListTableModel(ColumnInfo... columns) {
    this(columns, new ArrayList<>(), -1, SortOrder.UNSORTED);
  }

  @Override public int getRowCount() { return items.size(); }

  @Override public int getColumnCount() { return columns.length; }

  @Override public String getColumnName(int column) { return columns[column].getName(); }

  @Override public Class<?> getColumnClass(int column) { return columns[column].getColumnClass(); }

  @Override public Object getValueAt(int row, int column) { return columns[column].valueOf(items.get(row)); }

  public Item getItem(int row) { return items.get(row); }

  public List<Item> getItems() { return items; }

  public ColumnInfo<Item, ?>[] getColumnInfos() { return columns; }

  @Override public boolean isCellEditable(int row, int column) { return columns[column].isCellEditable(items.get(row)); }

  public void setItems(List<Item> items) {
    this.items.clear();
    this.items.addAll(items);
    fireTableDataChanged();
  }

  public void addRow(Item item) {
    items.add(item);
    fireTableRowsInserted(items.size() - 1, items.size() - 1);
  }

  public void removeRow(int row) {
    items.remove(row);
    fireTableRowsDeleted(row, row);
  }
}
