package com.intellij.ide.actions.reflect;

public interface tu {
  void A();
}
