package com.intellij.ide;

import host.Host;

<<<<<<< HEAD
/** Host stand-in: opens a link in the browser; the launcher shows the link instead. */
=======
import java.net.URI;

/** Host stand-in: opens addresses in the browser; the stand-in shows the address instead. */
>>>>>>> main
public final class BrowserUtil {
  private BrowserUtil() {}

  public static void browse(String url) {
<<<<<<< HEAD
    Host.show("browse " + url);
  }

  public static void open(String url) {
    browse(url);
=======
    Host.show("browse: " + url);
  }

  public static void browse(URI uri) {
    browse(uri.toString());
>>>>>>> main
  }
}
