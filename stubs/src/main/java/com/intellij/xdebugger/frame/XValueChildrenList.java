package com.intellij.xdebugger.frame;

import java.util.ArrayList;
import java.util.List;

/** Host stand-in: named children of a debugger value or frame. */
public class XValueChildrenList {
  public static final XValueChildrenList EMPTY = new XValueChildrenList();

  private final List<String> names = new ArrayList<>();
  private final List<XValue> values = new ArrayList<>();

  public void add(String name, XValue value) {
    names.add(name);
    values.add(value);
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
