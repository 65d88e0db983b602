package com.intellij.ide.codewithme.ui;

import com.intellij.ide.session.ConsentService;

public class RemoteSession {
  private final ClientSettingsImpl value0;
  private final ConsentService service;

  public RemoteSession(ClientSettingsImpl value0, ConsentService service) {
    this.value0 = value0;
    this.service = service;
  }
}
