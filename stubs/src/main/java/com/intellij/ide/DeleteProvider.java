package com.intellij.ide;

import com.intellij.openapi.actionSystem.DataContext;

/** Host stand-in: what the delete action does in a component. */
public interface DeleteProvider {
  void deleteElement(DataContext dataContext);
}
