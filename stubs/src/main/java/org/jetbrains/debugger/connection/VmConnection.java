package org.jetbrains.debugger.connection;

import com.intellij.util.io.socketConnection.ConnectionState;
import com.intellij.util.io.socketConnection.ConnectionStatus;
import org.jetbrains.concurrency.Promise;
import org.jetbrains.concurrency.Promises;
import org.jetbrains.debugger.Vm;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

/** Host stand-in: a connection to a debuggee: its state, its listeners and the debuggee once connected. */
public abstract class VmConnection<T extends Vm> {
  private volatile ConnectionState state = new ConnectionState(ConnectionStatus.NOT_CONNECTED);
  private volatile T vm;
  private final List<Function<? super ConnectionState, ?>> listeners = new CopyOnWriteArrayList<>();

  public T getVm() {
    return vm;
  }

  protected void setVm(T vm) {
    this.vm = vm;
  }

  public ConnectionState getState() {
    return state;
  }

  public void setState(ConnectionStatus status, String message) {
    state = new ConnectionState(status, message == null ? status.getStatusText() : message);
    for (Function<? super ConnectionState, ?> listener : listeners) listener.apply(state);
  }

  public void stateChanged(Function<? super ConnectionState, ?> listener) {
    listeners.add(listener);
  }

  /** Closes the connection; the debuggee is left to whatever the debugger was told before. */
  public Promise<?> detachAndClose() {
    ConnectionStatus status = state.getStatus();
    if (status != ConnectionStatus.DISCONNECTED && status != ConnectionStatus.DETACHED) setState(ConnectionStatus.DETACHED, null);
    close();
    return Promises.resolvedPromise();
  }

  protected void close() {}
}
