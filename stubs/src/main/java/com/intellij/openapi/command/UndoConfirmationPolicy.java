package com.intellij.openapi.command;

/** Host stand-in: whether undoing a command asks first. */
public enum UndoConfirmationPolicy {
  DEFAULT,
  REQUEST_CONFIRMATION,
  DO_NOT_REQUEST_CONFIRMATION
}
