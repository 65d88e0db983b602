package com.intellij.ide.core;

/** The plan of an update of a licence source's state: the source, what runs after it, and how it is updated. */
public class ConsentStore {
  final ActionEventSource source;
  final Handler handler;
  final boolean scheduled;
  final boolean forced;

  public ConsentStore(ActionEventSource source, Handler handler, boolean scheduled, boolean forced, long key) {
    this.source = source;
    this.handler = handler;
    this.scheduled = scheduled;
    this.forced = forced;
  }
}
