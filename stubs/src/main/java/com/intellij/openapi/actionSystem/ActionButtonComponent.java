package com.intellij.openapi.actionSystem;

/** Host stand-in: a toolbar button's look state: 0 normal, 1 hovered, -1 pushed, 2 selected or focused. */
public interface ActionButtonComponent {
  int NORMAL = 0;
  int POPPED = 1;
  int PUSHED = -1;
  int SELECTED = 2;

  int getPopState();
}
