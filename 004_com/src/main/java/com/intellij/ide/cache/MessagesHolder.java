package com.intellij.ide.cache;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Holds the registry of the licence messages contexts, in the order they were registered. */
final class MessagesHolder {
  final Registry registry = new Registry();

  static final class Registry {
    private final List<MessageContext> contexts = new CopyOnWriteArrayList<>();

    List<MessageContext> getContexts() {
      return contexts;
    }
  }
}
