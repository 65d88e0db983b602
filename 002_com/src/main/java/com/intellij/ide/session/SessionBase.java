package com.intellij.ide.session;

abstract class SessionBase {
  private final Object outer;
  private final String title;

  SessionBase(Object outer, String title) {
    this.outer = outer;
    this.title = title;
  }
}
