package com.intellij.util;

import java.util.ArrayList;
import java.util.Collection;

/** Host stand-in: a list optimised for few elements; here a plain array list. */
public class SmartList<E> extends ArrayList<E> {
  public SmartList() {}

  public SmartList(E element) {
    add(element);
  }

  public SmartList(Collection<? extends E> elements) {
    super(elements);
  }

  @SafeVarargs
  public SmartList(E... elements) {
    super(java.util.Arrays.asList(elements));
  }
}
