package org.jetbrains.debugger.connection;

import com.intellij.openapi.application.ApplicationManager;
import com.intellij.util.io.socketConnection.ConnectionStatus;
import org.jetbrains.concurrency.AsyncPromise;
import org.jetbrains.concurrency.Promise;
import org.jetbrains.debugger.Vm;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Host stand-in: a connection to a debugger server over a socket. It keeps trying for a while (the server may still be
 * starting), then makes the debuggee from the connected socket. (Not generic in the stand-in, so a use of the plain type keeps
 * the promise's types.)
 */
public abstract class RemoteVmConnection extends VmConnection<Vm> {
  private static final int CONNECT_ATTEMPTS = 50;
  private static final int ATTEMPT_DELAY_MS = 200;

  private volatile Socket socket;

  protected abstract Vm createVm(Socket socket) throws IOException;

  public Promise<Vm> open(InetSocketAddress address) {
    AsyncPromise<Vm> result = new AsyncPromise<>();
    setState(ConnectionStatus.WAITING_FOR_CONNECTION, null);
    ApplicationManager.getApplication().executeOnPooledThread(() -> {
      IOException lastError = null;
      for (int attempt = 0; attempt < CONNECT_ATTEMPTS && getState().getStatus() == ConnectionStatus.WAITING_FOR_CONNECTION; attempt++) {
        Socket candidate = new Socket();
        try {
          candidate.connect(address, 1000);
          socket = candidate;
          Vm vm = createVm(candidate);
          setVm(vm);
          setState(ConnectionStatus.CONNECTED, null);
          result.setResult(vm);
          return;
        }
        catch (IOException e) {
          lastError = e;
          try {
            candidate.close();
            Thread.sleep(ATTEMPT_DELAY_MS);
          }
          catch (IOException | InterruptedException ignored) {
            break;
          }
        }
      }
      String message = "Cannot connect to " + address + (lastError == null ? "" : ": " + lastError.getMessage());
      setState(ConnectionStatus.CONNECTION_FAILED, message);
      result.setError(message);
    });
    return result;
  }

  @Override
  protected void close() {
    Socket current = socket;
    if (current != null) {
      try {
        current.close();
      }
      catch (IOException ignored) {
      }
    }
  }
}
