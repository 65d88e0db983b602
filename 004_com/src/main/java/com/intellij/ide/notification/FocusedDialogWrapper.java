package com.intellij.ide.notification;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.DialogWrapper;

/** The licence dialogs' base: a dialog that the licence notifications find from the focus and may close. */
public abstract class FocusedDialogWrapper extends DialogWrapper {
  protected FocusedDialogWrapper(Project project, boolean canBeParent) {
    super(project, canBeParent);
  }
}
