package com.intellij.ide.notification;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.DialogWrapper;

/** The dialog of a licence notification; its buttons are {@link ActionAdapter}s. */
abstract class NotificationDialog extends DialogWrapper {
  NotificationDialog(Project project) {
    super(project);
  }
}
