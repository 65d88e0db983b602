package com.intellij.execution.ui.layout;

import com.intellij.openapi.actionSystem.ActionGroup;

/** Host stand-in: the options of a run tab's layout. */
public interface LayoutViewOptions {
  /** Shows these actions on the tab's top toolbar. */
  LayoutViewOptions setTopMiddleToolbar(ActionGroup actions, String place);
}
