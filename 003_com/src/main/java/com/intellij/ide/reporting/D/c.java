package com.intellij.ide.reporting.D;

import javax.swing.JButton;

/** What the licence request dialog's panel asks of its dialog: busy state, messages and the OK button. */
public interface c {
  void n(char keyHigh, int keyMid, char keyLow);

  void n(char keyHigh, int keyMid, char keyLow, boolean busy);

  void n(String message, long key);

  JButton n();
}
