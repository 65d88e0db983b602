package com.selradex.execution;

import com.selradex.i18n.GoBundle;
import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;

/**
 * What a remote debug session does with the remote Delve when the session ends.
 */
public enum DlvRemoteDebugDisconnectOption {
  ASK("go.debugger.remote.disconnect.ask"),
  LEAVE("go.debugger.remote.disconnect.leave"),
  STOP("go.debugger.remote.disconnect.stop");

  private final String myKey;

  DlvRemoteDebugDisconnectOption(@NotNull String key) {
    myKey = key;
  }

  public @Nls @NotNull String getPresentableName() {
    return GoBundle.message(myKey);
  }
}
