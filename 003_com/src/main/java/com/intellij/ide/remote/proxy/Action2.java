package com.intellij.ide.remote.proxy;

/** The actions of a client proxy's card. */
public interface Action2 {
  void close(long key);

  void reset(long key);

  void handleChange(long key);

  void openBrowser(long key);

  void openUrl(long key);
}
