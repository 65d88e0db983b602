package com.intellij.ide.session.closing;

public interface SessionCloseHandler {
  void closeSession(char keyHigh, ActionHandler handler, int keyMid, char keyLow);
}
