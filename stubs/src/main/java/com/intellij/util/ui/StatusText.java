package com.intellij.util.ui;

import javax.swing.JComponent;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.List;

/** Host stand-in: the text a component paints while it has nothing else to show. */
public abstract class StatusText {
  private final JComponent owner;
  private String text = "";

  protected StatusText(JComponent owner) {
    this.owner = owner;
  }

  protected StatusText() {
    this(null);
  }

  protected abstract boolean isStatusVisible();

  public String getText() {
    return text;
  }

  public StatusText setText(String text) {
    this.text = text;
    if (owner != null) owner.repaint();
    return this;
  }

  /** Adds a line under the text. */
  public StatusText appendLine(String line) {
    return setText(text.isEmpty() ? line : text + "\n" + line);
  }

  public StatusText clear() {
    return setText("");
  }

  public Iterable<?> getWrappedFragmentsIterable() {
    return List.of(text);
  }

  protected Rectangle getTextComponentBound() {
    return owner == null ? new Rectangle() : new Rectangle(0, owner.getHeight() / 2, owner.getWidth(), 20);
  }

  public java.awt.Dimension getPreferredSize() {
    return new java.awt.Dimension(text.length() * 7, 16);
  }

  public void paint(Component owner, Graphics g) {
    if (!isStatusVisible() || text.isEmpty()) return;
    Rectangle bounds = getTextComponentBound();
    g.setColor(JBUI.CurrentTheme.Label.disabledForeground());
    g.drawString(text, bounds.x, bounds.y + g.getFontMetrics().getAscent());
  }
}
