package com.intellij.ide.session;

public class ExpiryProbe {
  private final String name;

  public ExpiryProbe(String name, long probeKey) {
    this.name = name;
  }
}
