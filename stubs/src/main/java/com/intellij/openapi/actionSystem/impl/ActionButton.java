package com.intellij.openapi.actionSystem.impl;

import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.Presentation;

import javax.swing.JComponent;

/** Host stand-in: a toolbar's button of an action. */
public class ActionButton extends JComponent {
  private final AnAction action;
  private final Presentation presentation;

  public ActionButton(AnAction action, Presentation presentation) {
    this.action = action;
    this.presentation = presentation;
  }

  public AnAction getAction() { return action; }

  public Presentation getPresentation() { return presentation; }
}
