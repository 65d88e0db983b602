package com.intellij.openapi.components;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.util.UserDataHolder;
import com.intellij.util.messages.MessageBus;

/** Host stand-in: the application or a project, which holds services and a message bus. */
public interface ComponentManager extends UserDataHolder, Disposable {
  <T> T getService(Class<T> serviceClass);

  <T> T getServiceIfCreated(Class<T> serviceClass);

  MessageBus getMessageBus();

  boolean isDisposed();

  default Object getDisposed() {
    return this;
  }
}
