package com.intellij.ide;

import com.intellij.openapi.actionSystem.DataContext;

/** Host stand-in: what the cut action does in a component. */
public interface CutProvider {
  void performCut(DataContext dataContext);
}
