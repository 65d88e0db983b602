package com.intellij.ui.jcef;

/** Host stand-in: builds an embedded browser; the stand-in's browser takes no mouse-wheel setting. */
public class JBCefBrowserBuilder {
  public JBCefBrowserBuilder setMouseWheelEventEnable(boolean enable) {
    return this;
  }

  public JBCefBrowser build() {
    return new JBCefBrowser();
  }
}
