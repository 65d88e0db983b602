package com.intellij.util.ui;

import javax.swing.border.EmptyBorder;
import java.awt.Insets;

/** Host stand-in: an empty border; the stand-in does not scale. */
public class JBEmptyBorder extends EmptyBorder {
  public JBEmptyBorder(int top, int left, int bottom, int right) {
    super(top, left, bottom, right);
  }

  public JBEmptyBorder(Insets insets) {
    super(insets);
  }
}
