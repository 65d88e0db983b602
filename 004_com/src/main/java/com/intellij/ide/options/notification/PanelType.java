package com.intellij.ide.options.notification;

import com.intellij.ide.notification.ActionContext;

/** The kind of a licence settings page; a kind is also the context its actions are performed from. */
public class PanelType extends ActionContext {
}
