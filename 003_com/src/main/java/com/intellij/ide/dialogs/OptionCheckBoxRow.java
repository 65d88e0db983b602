package com.intellij.ide.dialogs;

import com.intellij.ide.remote.proxy.ConsentOption;

import javax.swing.JPanel;

/** The row beside an option's check box on the options screen. */
public class OptionCheckBoxRow extends JPanel {
  private final ConsentOption option;

  public OptionCheckBoxRow(ConsentOption option, long key) {
    this.option = option;
  }
}
