package com.intellij.ui.jcef;

import com.intellij.openapi.Disposable;
import org.cef.browser.CefBrowser;

import javax.swing.JComponent;
import javax.swing.JTextArea;

/**
 * Host stand-in: an embedded browser. The stand-in renders no page and runs no script: its component shows the
 * address it was sent to, or the HTML it was given, as plain text.
 */
public class JBCefBrowser implements Disposable {
  private final CefBrowser cefBrowser = new CefBrowser();
  private final JTextArea component = new JTextArea();

  JBCefBrowser() {
    component.setEditable(false);
    component.setLineWrap(true);
  }

  public static JBCefBrowserBuilder createBuilder() {
    return new JBCefBrowserBuilder();
  }

  public JComponent getComponent() {
    return component;
  }

  /** The component that takes the mouse; here the same text component. */
  public JComponent getBrowserComponent() {
    return component;
  }

  public CefBrowser getCefBrowser() {
    return cefBrowser;
  }

  public void loadURL(String url) {
    cefBrowser.loadURL(url);
    component.setText(url);
  }

  public void loadHTML(String html) {
    cefBrowser.loadURL("about:blank");
    component.setText(html);
  }

  /** The stand-in holds no native browser, so nothing is released. */
  @Override
  public void dispose() {}
}
