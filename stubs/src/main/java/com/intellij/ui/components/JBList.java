package com.intellij.ui.components;

import com.intellij.util.ui.StatusText;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.ListModel;
import java.awt.Graphics;
import java.util.Collection;

/** Host stand-in: a list that shows a text while it is empty. */
public class JBList<E> extends JList<E> {
  private final StatusText emptyText = new StatusText(this) {
    @Override
    protected boolean isStatusVisible() {
      return JBList.this.isEmpty();
    }
  };

  private boolean expandableItemsEnabled = true;

  public JBList() {}

  public JBList(ListModel<E> model) {
    super(model);
  }

  public JBList(Collection<? extends E> items) {
    super(toModel(items));
  }

  private static <E> ListModel<E> toModel(Collection<? extends E> items) {
    DefaultListModel<E> model = new DefaultListModel<>();
    for (E item : items) model.addElement(item);
    return model;
  }

  /** Whether an item cut off by the list's width is shown whole on hover; the stand-in only keeps the choice. */
  public void setExpandableItemsEnabled(boolean enabled) {
    expandableItemsEnabled = enabled;
  }

  public boolean isExpandableItemsEnabled() {
    return expandableItemsEnabled;
  }

  public boolean isEmpty() {
    return getModel().getSize() == 0;
  }

  public StatusText getEmptyText() {
    return emptyText;
  }

  @Override
  protected void paintComponent(Graphics g) {
    super.paintComponent(g);
    getEmptyText().paint(this, g);
  }
}
