package com.intellij.internal.statistic.eventLog.events;

import java.awt.event.ActionEvent;

/** Host stand-in: what usage statistics record of the input that started an action (its modifiers and command). */
public final class FusInputEvent {
  private final int modifiers;
  private final String command;

  public FusInputEvent(int modifiers, String command) {
    this.modifiers = modifiers;
    this.command = command;
  }

  public static FusInputEvent from(ActionEvent event) {
    return event == null ? null : new FusInputEvent(event.getModifiers(), event.getActionCommand());
  }

  @Override
  public String toString() {
    return command + " (modifiers " + modifiers + ")";
  }
}
