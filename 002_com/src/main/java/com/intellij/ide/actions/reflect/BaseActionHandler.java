package com.intellij.ide.actions.reflect;

import com.intellij.ide.closing.ClientSession2;

abstract class BaseActionHandler {
  private final ClientSession2 session;

  BaseActionHandler(long key, ClientSession2 session) {
    this.session = session;
  }
}
