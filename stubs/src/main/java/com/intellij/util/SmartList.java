package com.intellij.util;

import java.util.ArrayList;
import java.util.Collection;

/** Host stand-in: a list that is usually short. */
public class SmartList<E> extends ArrayList<E> {
  public SmartList() {
  }

  public SmartList(E element) {
    add(element);
  }

  public SmartList(Collection<? extends E> elements) {
    super(elements);
  }
}
