package com.intellij.util.io.socketConnection;

/** Host stand-in: the state of a connection to a debuggee or server. */
public enum ConnectionStatus {
  NOT_CONNECTED("Not connected"),
  WAITING_FOR_CONNECTION("Connecting"),
  CONNECTED("Connected"),
  DISCONNECTED("Disconnected"),
  DETACHED("Detached"),
  CONNECTION_FAILED("Connection failed");

  private final String statusText;

  ConnectionStatus(String statusText) {
    this.statusText = statusText;
  }

  public String getStatusText() {
    return statusText;
  }
}
