package com.intellij.ui;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

/** Host stand-in: a combo box model that keeps its items sorted by a comparator. */
public class SortedComboBoxModel<T> extends AbstractListModel<T> implements ComboBoxModel<T> {
  private final Comparator<? super T> myComparator;
  private final List<T> myItems = new ArrayList<>();
  private T mySelected;

  public SortedComboBoxModel(Comparator<? super T> comparator) {
    myComparator = comparator;
  }

  public void addAll(Collection<? extends T> items) {
    for (T item : items) if (!myItems.contains(item)) myItems.add(item);
    myItems.sort(myComparator);
    fireContentsChanged(this, 0, myItems.size());
  }

  public void clear() {
    int size = myItems.size();
    myItems.clear();
    mySelected = null;
    if (size > 0) fireIntervalRemoved(this, 0, size - 1);
  }

  @Override
  public int getSize() {
    return myItems.size();
  }

  @Override
  public T getElementAt(int index) {
    return myItems.get(index);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void setSelectedItem(Object item) {
    mySelected = (T)item;
    fireContentsChanged(this, -1, -1);
  }

  @Override
  public T getSelectedItem() {
    return mySelected;
  }
}
