package org.jetbrains.debugger;

import com.intellij.openapi.ui.MessageType;
import com.intellij.xdebugger.XDebugSession;

import java.util.function.Consumer;

/** Host stand-in: reports a failed debugger command in the session. */
public class RejectErrorReporter implements Consumer<Throwable> {
  private final XDebugSession session;
  private final String description;

  public RejectErrorReporter(XDebugSession session, String description) {
    this.session = session;
    this.description = description;
  }

  @Override
  public void accept(Throwable error) {
    session.reportMessage((description == null ? "" : description + ": ") + (error == null ? "" : error.getMessage()), MessageType.ERROR);
  }
}
