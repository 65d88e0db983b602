package com.intellij.ui.tree.ui;

/** Host stand-in: how tree expand controls are painted. */
public interface Control {
  interface Painter {
    Object KEY = "Tree.Control.Painter";
    Painter DEFAULT = new Painter() {};
    Painter COMPACT = new Painter() {};
  }
}
