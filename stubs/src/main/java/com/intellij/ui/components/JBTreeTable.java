package com.intellij.ui.components;

import com.intellij.ui.treeStructure.treetable.TreeTableModel;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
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
    tree.setRootVisible(false);
    tree.setShowsRootHandles(true);
    table = new JTable(new AbstractTableModel() {
      @Override public int getRowCount() { return tree.getRowCount(); }

      @Override public int getColumnCount() { return model.getColumnCount(); }

      @Override public String getColumnName(int column) { return model.getColumnName(column); }

      @Override public Class<?> getColumnClass(int column) { return model.getColumnClass(column); }

      @Override
      public Object getValueAt(int row, int column) {
        TreePath path = tree.getPathForRow(row);
        return path == null ? null : model.getValueAt(path.getLastPathComponent(), column);
      }
    });
    table.setRowHeight(tree.getRowHeight() > 0 ? tree.getRowHeight() : 20);
    tree.setRowHeight(table.getRowHeight());
    tree.addTreeExpansionListener(new TreeExpansionListener() {
      @Override public void treeExpanded(TreeExpansionEvent event) { ((AbstractTableModel)table.getModel()).fireTableDataChanged(); }

      @Override public void treeCollapsed(TreeExpansionEvent event) { ((AbstractTableModel)table.getModel()).fireTableDataChanged(); }
    });
    table.removeColumn(table.getColumnModel().getColumn(0));
    JScrollPane scroll = new JScrollPane(table);
    scroll.setRowHeaderView(tree);
    scroll.setCorner(JScrollPane.UPPER_LEFT_CORNER, new JLabel(model.getColumnName(0)));
    add(scroll, BorderLayout.CENTER);
  }

  public JTree getTree() { return tree; }

  public JTable getTable() { return table; }

  public TreeTableModel getModel() { return model; }

  public void setDefaultRenderer(Class<?> columnClass, TableCellRenderer renderer) {
    table.setDefaultRenderer(columnClass, renderer);
  }
}
