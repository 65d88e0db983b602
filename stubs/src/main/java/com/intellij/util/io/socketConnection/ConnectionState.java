package com.intellij.util.io.socketConnection;

/** Host stand-in: a connection's status with its message. */
public final class ConnectionState {
  private final ConnectionStatus status;
  private final String message;

  public ConnectionState(ConnectionStatus status, String message) {
    this.status = status;
    this.message = message;
  }

  public ConnectionState(ConnectionStatus status) {
    this(status, status.getStatusText());
  }

  public ConnectionStatus getStatus() {
    return status;
  }

  public String getMessage() {
    return message;
  }
}
