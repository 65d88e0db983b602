package com.intellij.openapi.actionSystem.ex;

import com.intellij.openapi.actionSystem.Presentation;

import javax.swing.JComponent;

/** Host stand-in: an action that shows itself on a toolbar as its own component. */
public interface CustomComponentAction {
  JComponent createCustomComponent(Presentation presentation, String place);

  default void updateCustomComponent(JComponent component, Presentation presentation) {
  }
}
