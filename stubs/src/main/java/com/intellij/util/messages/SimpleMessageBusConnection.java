package com.intellij.util.messages;

/** Host stand-in: a connection that subscribes handlers until it is disconnected. */
public interface SimpleMessageBusConnection {
  <L> void subscribe(Topic<L> topic, L handler);

  void disconnect();
}
