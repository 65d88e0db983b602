package com.intellij.ide.hierarchy;

import javax.swing.JComponent;

/** Host stand-in: a hierarchy view. */
public interface HierarchyBrowser {
  JComponent getComponent();
}
