package com.intellij.ide.dialogs;

import com.intellij.ide.license.ProxyMarker;

/** The opaque markers of the obfuscated control flow: nothing sets them, so they stay null. */
public final class ServiceRegistry {
  private static ProxyMarker[] markers;

  private ServiceRegistry() {}

  public static ProxyMarker[] markers() {
    return markers;
  }
}
