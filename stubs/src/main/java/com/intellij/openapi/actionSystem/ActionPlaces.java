package com.intellij.openapi.actionSystem;

/** Host stand-in: names of the places actions are invoked from. */
public final class ActionPlaces {
  public static final String UNKNOWN = "unknown";
  public static final String EDITOR_INLAY = "EditorInlay";
  public static final String MAIN_MENU = "MainMenu";
  public static final String POPUP = "popup";

  private ActionPlaces() {}
}
