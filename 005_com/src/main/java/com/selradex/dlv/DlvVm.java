package com.selradex.dlv;

import com.intellij.openapi.diagnostic.Logger;
import com.selradex.dlv.protocol.DlvRequest;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.debugger.SuspendContextManager;
import org.jetbrains.debugger.Vm;

import java.io.IOException;
import java.net.Socket;

/**
 * The debuggee as Delve serves it over one connection.
 */
public final class DlvVm implements Vm {
  public static final Logger LOG = Logger.getInstance("#com.selradex.dlv");

  private final DlvCommandProcessor myCommandProcessor;
  private final DlvDisconnectOption myDisconnectOption;

  DlvVm(@NotNull Socket socket, @NotNull DlvDisconnectOption disconnectOption, @NotNull Runnable onClose) throws IOException {
    myDisconnectOption = disconnectOption;
    myCommandProcessor = new DlvCommandProcessor(socket, onClose);
  }

  public @NotNull DlvCommandProcessor getCommandProcessor() {
    return myCommandProcessor;
  }

  public @NotNull DlvDisconnectOption getDisconnectOption() {
    return myDisconnectOption;
  }

  @Override
  public @NotNull SuspendContextManager getSuspendContextManager() {
    return () -> myCommandProcessor.send(new DlvRequest.Command("halt"));
  }

  void close() {
    myCommandProcessor.close();
  }
}
