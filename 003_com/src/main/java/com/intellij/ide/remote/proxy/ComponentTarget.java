package com.intellij.ide.remote.proxy;

/** The model of the options screen: the screen's button has it reload (send) its consents. */
public interface ComponentTarget extends Callback {
  void reload();
}
