package com.intellij.openapi.actionSystem;

/** Host stand-in: ids of the host's own actions. */
public final class IdeActions {
  public static final String ACTION_IMPLEMENT_METHODS = "ImplementMethods";
  public static final String ACTION_EDIT_SOURCE = "EditSource";
  public static final String ACTION_CODE_COMPLETION = "CodeCompletion";
  public static final String ACTION_EDITOR_ENTER = "EditorEnter";
  public static final String ACTION_EDITOR_ESCAPE = "EditorEscape";
  public static final String ACTION_EDITOR_MOVE_CARET_LEFT = "EditorLeft";
  public static final String ACTION_EDITOR_MOVE_CARET_RIGHT = "EditorRight";
  public static final String ACTION_EDITOR_MOVE_CARET_UP = "EditorUp";
  public static final String ACTION_EDITOR_MOVE_CARET_DOWN = "EditorDown";
  public static final String ACTION_FIND = "Find";
}
