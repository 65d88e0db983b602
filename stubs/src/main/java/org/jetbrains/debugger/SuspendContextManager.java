package org.jetbrains.debugger;

import org.jetbrains.concurrency.Promise;

/** Host stand-in: suspends the debuggee. */
public interface SuspendContextManager {
  Promise<?> suspend();
}
