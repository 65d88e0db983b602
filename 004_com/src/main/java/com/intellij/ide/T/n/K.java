package com.intellij.ide.T.n;

import com.intellij.ide.T.n.T.Ts;

import javax.swing.JComponent;

/** The component that shows an option's value on the licence dialog's options page. */
public class K extends JComponent {
  final Ts value;

  public K(Ts value, long key) {
    this.value = value;
  }
}
