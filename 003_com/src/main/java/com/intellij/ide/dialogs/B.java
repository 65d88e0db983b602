package com.intellij.ide.dialogs;

import com.intellij.ide.reporting.D.n.U;

import java.awt.event.ActionEvent;
import java.util.List;
import java.util.function.Consumer;

/** The consent dialogs' link to the login manager: listen to its user and card changes, its handlers, its actions. */
interface B {
  U n(char keyHigh, Consumer consumer, int keyMid, char keyLow);

  U s(Consumer consumer, long key);

  List n(long key);

  void n(ActionEvent actionEvent, long key);

  void s(char keyHigh, ActionEvent actionEvent, int keyMid, char keyLow);
}
