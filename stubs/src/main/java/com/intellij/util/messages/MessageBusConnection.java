package com.intellij.util.messages;

import com.intellij.openapi.Disposable;

/** Host stand-in: a disposable connection to a message bus. */
public interface MessageBusConnection extends SimpleMessageBusConnection, Disposable {
}
