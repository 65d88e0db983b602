package com.intellij.util.net;

import java.io.IOException;
import java.net.ServerSocket;

/** Host stand-in: network helpers. */
public final class NetUtils {
  private NetUtils() {}

  /** A port no socket listens on right now (the system picks it). */
  public static int findAvailableSocketPort() throws IOException {
    try (ServerSocket socket = new ServerSocket(0)) {
      socket.setReuseAddress(true);
      return socket.getLocalPort();
    }
  }
}
