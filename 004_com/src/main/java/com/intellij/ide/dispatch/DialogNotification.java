package com.intellij.ide.dispatch;

/** A licence notification that is shown as a dialog (its {@link Descriptor} and actions live in its store). */
interface DialogNotification {
}
