package com.intellij.ide;

import com.intellij.openapi.actionSystem.DataContext;

/** Host stand-in: what the paste action does in a component. */
public interface PasteProvider {
  void performPaste(DataContext dataContext);
}
