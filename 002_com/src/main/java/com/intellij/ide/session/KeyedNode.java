package com.intellij.ide.session;

public class KeyedNode implements Handle {
  private final BuildInfoSource source;

  public KeyedNode(long value0, BuildInfoSource source) {
    this.source = source;
  }
}
