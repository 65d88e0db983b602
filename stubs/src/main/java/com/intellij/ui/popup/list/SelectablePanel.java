package com.intellij.ui.popup.list;

import javax.swing.JPanel;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;

/** Host stand-in: a panel that paints a rounded selection behind its content. */
public class SelectablePanel extends JPanel {
  private int selectionArc;
  private Insets selectionInsets = new Insets(0, 0, 0, 0);
  private Color selectionColor;

  /** A selectable panel around the given content. */
  public static SelectablePanel wrap(JPanel content) {
    SelectablePanel panel = new SelectablePanel();
    panel.setLayout(new java.awt.BorderLayout());
    panel.add(content, java.awt.BorderLayout.CENTER);
    panel.setOpaque(false);
    return panel;
  }

  public int getSelectionArc() { return selectionArc; }

  public void setSelectionArc(int arc) { selectionArc = arc; }

  public Insets getSelectionInsets() { return selectionInsets; }

  public void setSelectionInsets(Insets insets) { selectionInsets = insets; }

  public Color getSelectionColor() { return selectionColor; }

  public void setSelectionColor(Color color) {
    selectionColor = color;
    repaint();
  }

  @Override
  protected void paintComponent(Graphics g) {
    super.paintComponent(g);
    if (selectionColor == null) return;
    Graphics2D g2 = (Graphics2D)g.create();
    g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    g2.setColor(selectionColor);
    g2.fillRoundRect(selectionInsets.left, selectionInsets.top, getWidth() - selectionInsets.left - selectionInsets.right,
                     getHeight() - selectionInsets.top - selectionInsets.bottom, selectionArc, selectionArc);
    g2.dispose();
  }
}
