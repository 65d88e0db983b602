package com.selradex.playground;

import com.intellij.openapi.util.registry.Registry;
import org.jetbrains.annotations.NotNull;

/**
 * Where the Go playground's requests go: the server named by the registry key go.playground.url (go.dev unless set,
 * e.g. to a local stand-in server).
 */
public final class GoPlaygroundUrls {
  public static final String SERVER_URL_KEY = "go.playground.url";

  private GoPlaygroundUrls() {}

  public static @NotNull String server() {
    String url = Registry.stringValue(SERVER_URL_KEY).trim();
    return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
  }

  /** Where a snippet is posted to be shared; the answer is its id. */
  public static @NotNull String share() {
    return server() + "/_/share";
  }

  /** The page of a shared snippet; with ".go" appended, its text. */
  public static @NotNull String snippet(@NotNull String id) {
    return server() + "/play/p/" + id;
  }

  /** Where a form with the field "body" is posted to be formatted. */
  public static @NotNull String format() {
    return server() + "/_/fmt";
  }
}
