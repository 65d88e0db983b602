package com.intellij.openapi.actionSystem;

/** Host stand-in: ids of the host's own actions. */
public final class IdeActions {
  public static final String ACTION_EDIT_SOURCE = "EditSource";
  public static final String ACTION_CODE_COMPLETION = "CodeCompletion";
}
