package com.intellij.ide.l.l.l;

public class Z implements w {
  private final int daysLeft;

  public Z(int daysLeft) {
    this.daysLeft = daysLeft;
  }
}
