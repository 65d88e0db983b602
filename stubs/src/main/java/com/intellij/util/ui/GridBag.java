package com.intellij.util.ui;

import java.awt.GridBagConstraints;

/** Host stand-in: grid bag constraints with defaults that each next cell starts from. */
public class GridBag extends GridBagConstraints {
  private int defaultAnchor = CENTER;
  private int defaultFill = NONE;
  private double defaultWeightX;
  private double defaultWeightY;

  public GridBag() {
    gridy = -1;
  }

  public GridBag setDefaultAnchor(int anchor) {
    defaultAnchor = anchor;
    return this;
  }

  public GridBag setDefaultFill(int fill) {
    defaultFill = fill;
    return this;
  }

  public GridBag setDefaultWeightX(double weight) {
    defaultWeightX = weight;
    return this;
  }

  public GridBag setDefaultWeightY(double weight) {
    defaultWeightY = weight;
    return this;
  }

  /** The first cell of the next row, with the defaults. */
  public GridBag nextLine() {
    gridy++;
    gridx = -1;
    return next();
  }

  /** The next cell of this row, with the defaults. */
  public GridBag next() {
    gridx++;
    gridwidth = 1;
    anchor = defaultAnchor;
    fill = defaultFill;
    weightx = defaultWeightX;
    weighty = defaultWeightY;
    insets = new java.awt.Insets(0, 0, 0, 0);
    return this;
  }

  public GridBag coverLine() {
    gridwidth = REMAINDER;
    return this;
  }

  public GridBag fillCellHorizontally() {
    fill = HORIZONTAL;
    return this;
  }

  public GridBag weightx(double weight) {
    weightx = weight;
    return this;
  }

  public GridBag weighty(double weight) {
    weighty = weight;
    return this;
  }

  public GridBag insetTop(int top) {
    insets = new java.awt.Insets(top, insets.left, insets.bottom, insets.right);
    return this;
  }

  public GridBag insetBottom(int bottom) {
    insets = new java.awt.Insets(insets.top, insets.left, bottom, insets.right);
    return this;
  }

  public GridBag insets(int top, int left, int bottom, int right) {
    insets = new java.awt.Insets(top, left, bottom, right);
    return this;
  }
}
