package com.intellij.ide;

import com.intellij.openapi.actionSystem.DataContext;

/** Host stand-in: what the copy action does in a component. */
public interface CopyProvider {
  void performCopy(DataContext dataContext);
}
