package com.intellij.ui;

import javax.swing.JTable;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.function.BiFunction;

/** Host stand-in: typing in a table selects the first row whose cell text starts with what was typed. */
public final class TableSpeedSearch {
  private final StringBuilder typed = new StringBuilder();

  private TableSpeedSearch(JTable table, BiFunction<Object, Cell, String> toString) {
    table.addKeyListener(new KeyAdapter() {
      @Override
      public void keyTyped(KeyEvent e) {
        char c = e.getKeyChar();
        if (c == KeyEvent.VK_ESCAPE) {
          typed.setLength(0);
          return;
        }
        if (Character.isISOControl(c)) return;
        typed.append(c);
        String prefix = typed.toString().toLowerCase();
        for (int row = 0; row < table.getRowCount(); row++) {
          for (int column = 0; column < table.getColumnCount(); column++) {
            String text = toString.apply(table.getValueAt(row, column), new Cell(row, table.convertColumnIndexToModel(column)));
            if (text != null && text.toLowerCase().startsWith(prefix)) {
              table.getSelectionModel().setSelectionInterval(row, row);
              return;
            }
          }
        }
      }
    });
  }

  public static TableSpeedSearch installOn(JTable table, BiFunction<Object, Cell, String> toString) {
    return new TableSpeedSearch(table, toString);
  }
}
