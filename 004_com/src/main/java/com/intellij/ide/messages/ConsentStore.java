package com.intellij.ide.messages;

/** A store of licences of a messages context; it tells which licence source it holds. */
public interface ConsentStore {
  ActionEventSource getSource(long key);
}
