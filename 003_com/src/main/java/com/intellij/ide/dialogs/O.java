/*
 * Panel whose minimum height never drops below its current height, so layouts cannot shrink it.
 */
package com.intellij.ide.dialogs;

import java.awt.Dimension;
import java.awt.LayoutManager;

import javax.swing.JPanel;

class O extends JPanel {
  final L this$0;

  O(final L dialogContainer, final LayoutManager layoutManager) {
    super(layoutManager);
    this$0 = dialogContainer;
  }

  @Override
  public Dimension getMinimumSize() {
    final Dimension size = super.getMinimumSize();
    // E.g. height 300 and a computed minimum of 120 report 300.
    size.height = Math.max(getHeight(), size.height);
    return size;
  }
}
