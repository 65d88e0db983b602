package com.intellij.ide;

import host.Host;

/** Host stand-in: opens a link in the browser; the launcher shows the link instead. */
public final class BrowserUtil {
  private BrowserUtil() {}

  public static void browse(String url) {
    Host.show("browse " + url);
  }

  public static void open(String url) {
    browse(url);
  }
}
