package com.intellij.ide.T.H;

import com.intellij.internal.statistic.eventLog.events.FusInputEvent;

/** A use of the licence dialog waiting to be logged: the group and place, the input and its event. */
final class t {
  final H collector;
  final T group;
  final x context;
  final String input;
  final FusInputEvent event;

  t(H collector, T group, x context, String input, long key, FusInputEvent event) {
    this.collector = collector;
    this.group = group;
    this.context = context;
    this.input = input;
    this.event = event;
  }
}
