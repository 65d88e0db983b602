package com.intellij.xdebugger.frame.presentation;

/** Host stand-in: a value shown as its text and type. */
public class XRegularValuePresentation extends XValuePresentation {
  private final String value;
  private final String type;

  public XRegularValuePresentation(String value, String type) {
    this.value = value;
    this.type = type;
  }

  @Override
  public String getType() {
    return type;
  }

  @Override
  public void renderValue(XValueTextRenderer renderer) {
    renderer.renderValue(value);
  }
}
