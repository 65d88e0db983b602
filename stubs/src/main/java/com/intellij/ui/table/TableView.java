package com.intellij.ui.table;

import com.intellij.util.ui.ListTableModel;

import java.util.List;

/** Host stand-in: a table of a list table model's items. */
public class TableView<Item> extends JBTable {
  public TableView(ListTableModel<Item> model) {
    super(model);
  }

  @SuppressWarnings("unchecked")
  public ListTableModel<Item> getListTableModel() {
    return (ListTableModel<Item>)getModel();
  }

  public List<Item> getItems() {
    return getListTableModel().getItems();
  }
}
