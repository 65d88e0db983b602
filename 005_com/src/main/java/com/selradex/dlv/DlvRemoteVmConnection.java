package com.selradex.dlv;

import com.intellij.util.io.socketConnection.ConnectionStatus;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.debugger.connection.RemoteVmConnection;

import java.io.IOException;
import java.net.Socket;

/**
 * The connection of a debug session to a Delve server; when Delve closes it the session sees it
 * disconnected.
 */
public final class DlvRemoteVmConnection extends RemoteVmConnection {
  private final DlvDisconnectOption myDisconnectOption;

  public DlvRemoteVmConnection(@NotNull DlvDisconnectOption disconnectOption) {
    myDisconnectOption = disconnectOption;
  }

  @Override
  protected @NotNull DlvVm createVm(@NotNull Socket socket) throws IOException {
    return new DlvVm(socket, myDisconnectOption, () -> {
      ConnectionStatus status = getState().getStatus();
      if (status == ConnectionStatus.CONNECTED) setState(ConnectionStatus.DISCONNECTED, null);
    });
  }

  @Override
  protected void close() {
    if (getVm() instanceof DlvVm vm) vm.close();
    super.close();
  }
}
