package com.intellij.ide.remote.proxy;

/** The model of the options screen: the screen's button submits it. */
public interface ComponentTarget extends Callback {
  void submit();
}
