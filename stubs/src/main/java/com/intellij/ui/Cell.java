package com.intellij.ui;

/** Host stand-in: a table cell's position. */
public final class Cell {
  public final int row;
  public final int column;

  public Cell(int row, int column) {
    this.row = row;
    this.column = column;
  }

  public int getRow() { return row; }

  public int getColumn() { return column; }
}
