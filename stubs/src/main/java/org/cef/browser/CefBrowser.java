package org.cef.browser;

/** Host stand-in: the native browser of an embedded browser component. It has no script engine: scripts are not run. */
public class CefBrowser {
  private String url = "about:blank";

  public String getURL() {
    return url;
  }

  public void loadURL(String url) {
    this.url = url;
  }

  /** No script engine runs here, so the script has no effect. */
  public void executeJavaScript(String code, String url, int line) {
  }
}
