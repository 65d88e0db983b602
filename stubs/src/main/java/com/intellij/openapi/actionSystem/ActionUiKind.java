package com.intellij.openapi.actionSystem;

/** Host stand-in: what kind of UI an action event comes from. */
public interface ActionUiKind {
  ActionUiKind NONE = new ActionUiKind() {};
  ActionUiKind TOOLBAR = new ActionUiKind() {};
  ActionUiKind POPUP = new ActionUiKind() {};
}
