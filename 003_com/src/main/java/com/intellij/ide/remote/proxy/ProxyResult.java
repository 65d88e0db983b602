package com.intellij.ide.remote.proxy;

/** A subscription to a store's value; cancelling it stops the updates. */
public interface ProxyResult {
  void cancel();
}
