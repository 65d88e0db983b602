package com.intellij.ide.notification;

import com.intellij.ide.dispatch.OptionValue;

import javax.swing.JLabel;

/** The hint shown beside a licence setting: a label for the setting's value. */
public final class OptionHint extends JLabel {
  final OptionValue value;

  public OptionHint(OptionValue value, long key) {
    this.value = value;
  }
}
