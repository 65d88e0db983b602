package com.intellij.ide.remote.proxy;

/** A model whose state is refreshed on request. */
public interface WindowTarget {
  void refreshState(long key);
}
