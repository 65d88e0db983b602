package com.intellij.ide.session;

public class RemoteTicketSession implements Handle {
  private final BuildInfoSource source;
  private final Flags flags;

  public RemoteTicketSession(BuildInfoSource source, long key, Flags flags) {
    this.source = source;
    this.flags = flags;
  }
}
