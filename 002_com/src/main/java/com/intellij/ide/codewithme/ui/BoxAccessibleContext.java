package com.intellij.ide.codewithme.ui;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleContext;
import javax.accessibility.AccessibleRole;
import javax.accessibility.AccessibleState;
import javax.accessibility.AccessibleStateSet;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

class BoxAccessibleContext extends AccessibleContext {
  private final AccessibleBox box;

  /** The accessible context of a box: a filler whose children are its accessible components. */
  BoxAccessibleContext(AccessibleBox box) {
    this.box = box;
    setAccessibleParent(box.getParent() instanceof Accessible parent ? parent : null);
  }

  @Override
  public AccessibleRole getAccessibleRole() {
    return AccessibleRole.FILLER;
  }

  @Override
  public AccessibleStateSet getAccessibleStateSet() {
    AccessibleStateSet states = new AccessibleStateSet();
    if (box.isEnabled()) states.add(AccessibleState.ENABLED);
    if (box.isVisible()) states.add(AccessibleState.VISIBLE);
    if (box.isShowing()) states.add(AccessibleState.SHOWING);
    return states;
  }

  @Override
  public int getAccessibleIndexInParent() {
    return box.getParent() == null ? -1 : Arrays.asList(box.getParent().getComponents()).indexOf(box);
  }

  @Override
  public int getAccessibleChildrenCount() {
    return children().size();
  }

  @Override
  public Accessible getAccessibleChild(int i) {
    List<Accessible> children = children();
    return i >= 0 && i < children.size() ? children.get(i) : null;
  }

  @Override
  public Locale getLocale() {
    return box.getLocale();
  }

  private List<Accessible> children() {
    return Arrays.stream(box.getComponents()).filter(c -> c instanceof Accessible).map(c -> (Accessible) c).toList();
  }
}
