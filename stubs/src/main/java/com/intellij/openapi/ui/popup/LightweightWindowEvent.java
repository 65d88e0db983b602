package com.intellij.openapi.ui.popup;

/** Host stand-in: a popup was shown or closed. */
public class LightweightWindowEvent {
  private final JBPopup popup;
  private final boolean ok;

  public LightweightWindowEvent(JBPopup popup, boolean ok) {
    this.popup = popup;
    this.ok = ok;
  }

  public JBPopup asPopup() {
    return popup;
  }

  public boolean isOk() {
    return ok;
  }
}
