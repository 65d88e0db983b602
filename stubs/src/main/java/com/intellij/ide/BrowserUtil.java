package com.intellij.ide;

import host.Host;

/** Host stand-in: opens links; the launcher shows the link instead of opening a browser. */
public final class BrowserUtil {
  private BrowserUtil() {}

  public static void browse(String url) {
    Host.show("browse: " + url);
  }

  public static void browse(java.net.URI uri) {
    browse(uri.toString());
  }
}
