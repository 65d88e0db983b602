package com.intellij.ide.messages.notification;

import com.intellij.ide.messages.MessageAccess;

/** The licence messages used where no messages context holds the licence source. */
public interface DefaultMessageAccess extends MessageAccess {
}
