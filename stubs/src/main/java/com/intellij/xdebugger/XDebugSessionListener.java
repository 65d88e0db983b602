package com.intellij.xdebugger;

import java.util.EventListener;

/** Host stand-in: hears a debug session stop at positions, resume and end. */
public interface XDebugSessionListener extends EventListener {
  default void sessionPaused() {}

  default void sessionResumed() {}

  default void sessionStopped() {}

  default void stackFrameChanged() {}

  default void beforeSessionResume() {}
}
