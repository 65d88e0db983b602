package com.intellij.openapi.ui;

import com.intellij.openapi.Disposable;

import javax.swing.JComponent;
import javax.swing.event.HyperlinkListener;

/** Host stand-in: shows a component's validation message; a link in the message goes to the hyperlink listener. */
public class ComponentValidator {
  private static final String KEY = "ComponentValidator";
  private HyperlinkListener myHyperlinkListener;

  public ComponentValidator(Disposable parentDisposable) {
  }

  public ComponentValidator withHyperlinkListener(HyperlinkListener listener) {
    myHyperlinkListener = listener;
    return this;
  }

  public ComponentValidator installOn(JComponent component) {
    component.putClientProperty(KEY, this);
    return this;
  }
}
