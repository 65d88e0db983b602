package com.intellij.ide.codewithme.ui2;

import com.intellij.ide.closing.LicenseController;

public class ButtonRow {
  private final LicenseController value0;

  public ButtonRow(LicenseController value0, long rowKey) {
    this.value0 = value0;
  }
}
