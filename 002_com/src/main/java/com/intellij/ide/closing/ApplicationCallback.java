package com.intellij.ide.closing;

public interface ApplicationCallback {
  void accept(Object application);
}
