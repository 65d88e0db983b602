package com.intellij.ide.notification;

/** How a tree of licence sources is presented (its description). */
public final class HandlerKey {
}
