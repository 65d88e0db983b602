package com.intellij.openapi.application;

import com.intellij.openapi.components.ComponentManager;
import com.intellij.openapi.util.Computable;
import com.intellij.openapi.util.Condition;
import com.intellij.openapi.util.ThrowableComputable;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;

/** Host stand-in: the running application. */
public interface Application extends ComponentManager {
  void invokeLater(Runnable runnable);

  void invokeLater(Runnable runnable, ModalityState state);

  void invokeLater(Runnable runnable, Condition<?> expired);

  void invokeLater(Runnable runnable, ModalityState state, Condition<?> expired);

  void invokeAndWait(Runnable runnable);

  void invokeAndWait(Runnable runnable, ModalityState state);

  default void invokeLaterOnWriteThread(Runnable runnable) {
    invokeLater(runnable);
  }

  default void invokeLaterOnWriteThread(Runnable runnable, ModalityState state) {
    invokeLater(runnable, state);
  }

  boolean isDispatchThread();

  boolean isUnitTestMode();

  boolean isHeadlessEnvironment();

  boolean isInternal();

  boolean isEAP();

  void runReadAction(Runnable action);

  <T> T runReadAction(Computable<T> computation);

  <T, E extends Throwable> T runReadAction(ThrowableComputable<T, E> computation) throws E;

  void runWriteAction(Runnable action);

  <T> T runWriteAction(Computable<T> computation);

  <T, E extends Throwable> T runWriteAction(ThrowableComputable<T, E> computation) throws E;

  boolean isWriteAccessAllowed();

  void assertReadAccessAllowed();

  Future<?> executeOnPooledThread(Runnable action);

  <T> Future<T> executeOnPooledThread(Callable<T> action);

  void exit();

  /** Exits; the host has no confirmation and no restart, so the flags change nothing. */
  default void exit(boolean force, boolean exitConfirmed, boolean restart) {
    exit();
  }

  default ModalityState getDefaultModalityState() {
    return ModalityState.defaultModalityState();
  }
}
