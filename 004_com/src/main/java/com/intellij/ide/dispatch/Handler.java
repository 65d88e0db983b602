package com.intellij.ide.dispatch;

/** A notice whose terms the user can accept. */
public interface Handler {
  void acceptTerms();
}
