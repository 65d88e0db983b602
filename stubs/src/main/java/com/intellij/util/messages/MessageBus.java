package com.intellij.util.messages;

import com.intellij.openapi.Disposable;
import kotlinx.coroutines.CoroutineScope;

/** Host stand-in: delivers messages of a topic to its subscribers and to the listeners the descriptors declare. */
public interface MessageBus {
  MessageBusConnection connect();

  MessageBusConnection connect(Disposable parentDisposable);

  MessageBusConnection connect(CoroutineScope coroutineScope);

  SimpleMessageBusConnection simpleConnect();

  <L> L syncPublisher(Topic<L> topic);

  boolean isDisposed();
}
