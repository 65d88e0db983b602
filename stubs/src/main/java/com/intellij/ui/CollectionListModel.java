package com.intellij.ui;

import javax.swing.AbstractListModel;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** Host stand-in: a list model backed by a list. */
public class CollectionListModel<T> extends AbstractListModel<T> {
  private final List<T> items = new ArrayList<>();

  public CollectionListModel() {}

  public CollectionListModel(Collection<? extends T> items) {
    this.items.addAll(items);
  }

  @Override public int getSize() { return items.size(); }

  @Override public T getElementAt(int index) { return items.get(index); }

  public void add(T item) {
    items.add(item);
    fireIntervalAdded(this, items.size() - 1, items.size() - 1);
  }

  public void add(int index, T item) {
    items.add(index, item);
    fireIntervalAdded(this, index, index);
  }

  public void remove(T item) {
    int index = items.indexOf(item);
    if (index >= 0) {
      items.remove(index);
      fireIntervalRemoved(this, index, index);
    }
  }

  public void replaceAll(List<? extends T> elements) {
    int size = items.size();
    items.clear();
    if (size > 0) fireIntervalRemoved(this, 0, size - 1);
    items.addAll(elements);
    if (!items.isEmpty()) fireIntervalAdded(this, 0, items.size() - 1);
  }

  public boolean contains(T item) { return items.contains(item); }

  public boolean isEmpty() { return items.isEmpty(); }

  public List<T> getItems() { return List.copyOf(items); }

  public List<T> toList() { return getItems(); }
}
