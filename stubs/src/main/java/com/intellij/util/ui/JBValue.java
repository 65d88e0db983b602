package com.intellij.util.ui;

/** Host stand-in: a size in unscaled pixels; the host draws at scale 1. */
public class JBValue {
  private final float myValue;

  public JBValue(float value) {
    myValue = value;
  }

  public float getFloat() {
    return myValue;
  }

  public int get() {
    return Math.round(myValue);
  }
}
