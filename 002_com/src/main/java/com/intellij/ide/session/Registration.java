package com.intellij.ide.session;

public class Registration {
  private String product;
  private Object transformed;

  public Registration(Object transformed, char registrationKeyHigh, int registrationKeyMiddle, char registrationKeyLow) {
    this.transformed = transformed;
  }

  public Registration(String product, char registrationKeyHigh, int registrationKeyMiddle, char registrationKeyLow) {
    this.product = product;
  }
}
