package com.intellij.ide.core.notification;

import com.intellij.ide.notification.ActionContext;

/** The kind of a licence notification; a kind is also the context that its actions are performed from. */
public class NotificationKind extends ActionContext {
}
