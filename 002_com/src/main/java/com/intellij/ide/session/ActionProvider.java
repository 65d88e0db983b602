package com.intellij.ide.session;

public class ActionProvider implements Handle {
  private final Flags flags;
  private final BuildInfoSource source;
  private final int value3;

  public ActionProvider(Flags flags, BuildInfoSource source, char value2, int value3, char value4) {
    this.flags = flags;
    this.source = source;
    this.value3 = value3;
  }
}
