package com.intellij.modcommand;

/** Host stand-in: how a mod-command action is shown. */
public record Presentation(String name) {
  public static Presentation of(String name) {
    return new Presentation(name);
  }
}
