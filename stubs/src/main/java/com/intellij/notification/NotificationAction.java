package com.intellij.notification;

import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.project.DumbAwareAction;

import java.util.function.BiConsumer;
import java.util.function.Supplier;

/** Host stand-in: an action shown in a notification. */
public abstract class NotificationAction extends DumbAwareAction {
  public NotificationAction(String text) {
    super(text);
  }

  public NotificationAction(Supplier<String> text) {
    super(text);
  }

  public abstract void actionPerformed(AnActionEvent e, Notification notification);

  @Override
  public final void actionPerformed(AnActionEvent e) {
    actionPerformed(e, (Notification)e.getDataContext().getData("Notification"));
  }

  public static NotificationAction create(String text, BiConsumer<? super AnActionEvent, ? super Notification> performAction) {
    return new NotificationAction(text) {
      @Override
      public void actionPerformed(AnActionEvent e, Notification notification) {
        performAction.accept(e, notification);
      }
    };
  }

  public static NotificationAction createSimple(String text, Runnable performAction) {
    return create(text, (e, n) -> performAction.run());
  }

  public static NotificationAction createSimpleExpiring(String text, Runnable performAction) {
    return create(text, (e, n) -> {
      performAction.run();
      n.expire();
    });
  }

  public static NotificationAction createSimple(Supplier<String> text, Runnable performAction) {
    return createSimple(text.get(), performAction);
  }

  public static NotificationAction createSimpleExpiring(Supplier<String> text, Runnable performAction) {
    return createSimpleExpiring(text.get(), performAction);
  }
}
