package com.intellij.ide.codewithme.ui2;

import com.intellij.ide.closing.ClientSession2;
import javax.swing.JPanel;

abstract class ListPanelBase<T> extends JPanel {
  private final ClientSession2 session;
  private final T customer;

  ListPanelBase(ClientSession2 session, char keyHigh, T customer, int keyMid, char keyLow) {
    this.session = session;
    this.customer = customer;
  }

  abstract void updateView(long key);
}
