package com.intellij.ide.notification;

import com.intellij.openapi.ui.Messages;

import java.awt.Component;

import javax.swing.Icon;

/** The licence error report's dialog: a message with its buttons; its exit code is the index of the button pressed. */
final class ListHandler {
  private final Component parent;
  private final String message;
  private final String title;
  private final String[] options;
  private final int defaultOption;
  private final Icon icon;
  private int exitCode = -1;

  ListHandler(long key, Component parent, String message, String title, String[] options, int defaultOption, Icon icon) {
    this.parent = parent;
    this.message = message;
    this.title = title;
    this.options = options;
    this.defaultOption = defaultOption;
    this.icon = icon;
  }

  void show() {
    exitCode = Messages.showDialog(parent, message, title, options, defaultOption, icon);
  }

  int getExitCode() {
    return exitCode;
  }
}
