package com.intellij.xdebugger.frame.presentation;

/** Host stand-in: a string value, shown quoted. */
public class XStringValuePresentation extends XValuePresentation {
  private final String value;

  public XStringValuePresentation(String value) {
    this.value = value;
  }

  @Override
  public void renderValue(XValueTextRenderer renderer) {
    renderer.renderStringValue(value);
  }
}
