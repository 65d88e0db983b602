package com.intellij.platform.diagnostic.telemetry;

/** Host stand-in: the name under which a subsystem's spans are traced. */
public final class Scope {
  private final String name;

  public Scope(String name) {
    this.name = name;
  }

  @Override
  public String toString() {
    return name;
  }
}
