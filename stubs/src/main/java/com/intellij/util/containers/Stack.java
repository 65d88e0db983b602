package com.intellij.util.containers;

import java.util.ArrayList;

/** Host stand-in: a list used as a stack, its top at the end. */
public class Stack<T> extends ArrayList<T> {
  public void push(T value) {
    add(value);
  }

  public T pop() {
    return remove(size() - 1);
  }

  public T peek() {
    return get(size() - 1);
  }

  public boolean empty() {
    return isEmpty();
  }
}
