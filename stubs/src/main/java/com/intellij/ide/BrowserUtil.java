package com.intellij.ide;

import host.Host;

import java.net.URI;

/** Host stand-in: opens addresses in the browser; the stand-in shows the address instead. */
public final class BrowserUtil {
  private BrowserUtil() {}

  public static void browse(String url) {
    Host.show("browse: " + url);
  }

  public static void open(String url) {
    browse(url);
  }

  public static void browse(URI uri) {
    browse(uri.toString());
  }
}
