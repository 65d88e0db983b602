package com.intellij.xdebugger.frame;

import java.util.ArrayList;
import java.util.List;

/** Host stand-in: named values added to a node. */
public class XValueChildrenList {
  public static final XValueChildrenList EMPTY = new XValueChildrenList(0);

  private final List<String> names;
  private final List<XValue> values;

  public XValueChildrenList(int initialCapacity) {
    names = new ArrayList<>(initialCapacity);
    values = new ArrayList<>(initialCapacity);
  }

  public XValueChildrenList() {
    this(10);
  }

  public static XValueChildrenList singleton(String name, XValue value) {
    XValueChildrenList list = new XValueChildrenList(1);
    list.add(name, value);
    return list;
  }

  public void add(String name, XValue value) {
    names.add(name);
    values.add(value);
  }

  public void add(XNamedValue value) {
    add(value.getName(), value);
  }

  public int size() {
    return names.size();
  }

  public String getName(int i) {
    return names.get(i);
  }

  public XValue getValue(int i) {
    return values.get(i);
  }
}
