package com.intellij.openapi.actionSystem.impl;

import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.Presentation;

/** Host stand-in: a toolbar's button of an action that shows the action's text. */
public class ActionButtonWithText extends ActionButton {
  public ActionButtonWithText(AnAction action, Presentation presentation) {
    super(action, presentation);
  }
}
