package com.intellij.ide.l.l.l;

public interface W {
  void t(long key, tL item, boolean selected);
  void O(char keyHigh, int keyMiddle, char keyLow);
}
