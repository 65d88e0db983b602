package com.intellij.openapi.ui.popup;

/** Host stand-in: a balloon popup; only the sides it can point from. */
public interface Balloon {
  enum Position { below, above, atLeft, atRight }
}
