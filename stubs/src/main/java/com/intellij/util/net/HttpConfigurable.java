package com.intellij.util.net;

import host.Host;

import javax.swing.JComponent;

/** Host stand-in: the HTTP proxy settings; editing them asks the launcher. */
public class HttpConfigurable {
  public static boolean editConfigurable(JComponent parent) {
    return "OK".equalsIgnoreCase(Host.ask("HTTP proxy settings", "Cancel"));
  }
}
