package com.intellij.ide.session;

public class KeyedNode implements Handle {
  private final BuildInfoSource source;

  public KeyedNode(long key, BuildInfoSource source) {
    this.source = source;
  }
}
