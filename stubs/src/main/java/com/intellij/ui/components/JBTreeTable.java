package com.intellij.ui.components;

import com.intellij.ui.treeStructure.treetable.TreeTableModel;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.tree.TreePath;
import java.awt.BorderLayout;

/**
 * Host stand-in: a tree beside a table whose rows follow the tree's visible rows; the tree shows the model's
 * first column, the table the others.
 */
public class JBTreeTable extends JPanel {
  private final TreeTableModel model;
  private final JTree tree;
  private final JTable table;

  public JBTreeTable(TreeTableModel model) {
    super(new BorderLayout());
    this.model = model;
    tree = new JTree(model);
    tree.setRootVisible(true);
    table = new JTable(new AbstractTableModel() {
      @Override public int getRowCount() { return tree.getRowCount(); }

      @Override public int getColumnCount() { return model.getColumnCount() - 1; }

      @Override public String getColumnName(int column) { return model.getColumnName(column + 1); }

      @Override public Class<?> getColumnClass(int column) { return model.getColumnClass(column + 1); }

      @Override
      public Object getValueAt(int row, int column) {
        TreePath path = tree.getPathForRow(row);
        return path == null ? null : model.getValueAt(path.getLastPathComponent(), column + 1);
      }
    });
    table.setRowHeight(tree.getRowHeight() > 0 ? tree.getRowHeight() : 20);
    tree.setRowHeight(table.getRowHeight());
    tree.addTreeExpansionListener(new TreeExpansionListener() {
      @Override public void treeExpanded(TreeExpansionEvent event) { ((AbstractTableModel)table.getModel()).fireTableDataChanged(); }

      @Override public void treeCollapsed(TreeExpansionEvent event) { ((AbstractTableModel)table.getModel()).fireTableDataChanged(); }
    });
    JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, tree, table);
    split.setResizeWeight(0.5);
    add(new JScrollPane(split), BorderLayout.CENTER);
  }

  public JTree getTree() { return tree; }

  public JTable getTable() { return table; }

  public TreeTableModel getModel() { return model; }

  public void setDefaultRenderer(Class<?> columnClass, TableCellRenderer renderer) {
    table.setDefaultRenderer(columnClass, renderer);
  }
}
