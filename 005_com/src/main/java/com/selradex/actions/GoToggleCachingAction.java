/*
 * Lets the user switch GoCaching on or off. update labels the action with the change it would
 * make, and actionPerformed flips the flag and reports the new state in an information
 * notification.
 */
package com.selradex.actions;

import com.selradex.GoNotifications;
import com.selradex.i18n.GoBundle;
import com.selradex.psi.impl.GoCaching;
import com.intellij.notification.NotificationType;
import com.intellij.openapi.actionSystem.ActionUpdateThread;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.project.DumbAwareAction;

import org.jetbrains.annotations.NotNull;

public class GoToggleCachingAction extends DumbAwareAction {
  @Override
  public @NotNull ActionUpdateThread getActionUpdateThread() {
    return ActionUpdateThread.BGT;
  }

  @Override
  public void update(@NotNull AnActionEvent e) {
    // The label names the opposite of the current state: while caching is enabled the action reads
    // as disabling it.
    e.getPresentation().setText(GoCaching.isEnabled()
                                ? GoBundle.message("action.GoToggleCachingAction.disableCaching")
                                : GoBundle.message("action.GoToggleCachingAction.enableCaching"));
  }

  @Override
  public void actionPerformed(@NotNull AnActionEvent e) {
    GoCaching.setEnabled(!GoCaching.isEnabled());
    // The state is read again after the change, so the message reflects what GoCaching reports
    // rather than the value computed before the call.
    String message = GoCaching.isEnabled()
                     ? GoBundle.message("action.GoToggleCachingAction.cachingEnabled")
                     : GoBundle.message("action.GoToggleCachingAction.cachingDisabled");
    GoNotifications.getGeneralGroup().createNotification(message, NotificationType.INFORMATION).notify(e.getProject());
  }
}
