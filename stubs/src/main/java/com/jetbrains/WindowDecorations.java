package com.jetbrains;

import java.awt.Dialog;
import java.awt.Frame;

/** Host stand-in: custom window title bars of the runtime, where it offers them. */
public interface WindowDecorations {
  CustomTitleBar createCustomTitleBar();

  void setCustomTitleBar(Frame frame, CustomTitleBar titleBar);

  void setCustomTitleBar(Dialog dialog, CustomTitleBar titleBar);

  /** Host stand-in: a custom title bar. */
  interface CustomTitleBar {
    float getHeight();

    void setHeight(float height);
  }
}
