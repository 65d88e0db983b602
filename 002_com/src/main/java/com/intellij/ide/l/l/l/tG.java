package com.intellij.ide.l.l.l;

abstract class tG {
  private final com.intellij.ide.l.R resource;
  private final com.intellij.ide.l.O context;
  private final com.intellij.ide.l.l.tC actionHandler;
  private final com.intellij.ide.l.D.V settings;
  private final com.intellij.ide.closing.ta session;

  tG(char keyHigh, com.intellij.ide.l.R resource, int keyMiddle, com.intellij.ide.l.O context, char keyLow, com.intellij.ide.l.l.tC actionHandler,
     com.intellij.ide.l.D.V settings, com.intellij.ide.closing.ta session) {
    this.resource = resource;
    this.context = context;
    this.actionHandler = actionHandler;
    this.settings = settings;
    this.session = session;
  }
}
