package com.intellij.ide;

import com.intellij.util.messages.Topic;

/** Host stand-in: told before the application saves or refreshes its files. */
public interface SaveAndSyncHandlerListener {
  Topic<SaveAndSyncHandlerListener> TOPIC = new Topic<>(SaveAndSyncHandlerListener.class);

  default void beforeRefresh() {
  }

  default void beforeSave(SaveAndSyncHandler.SaveTask task, boolean forceExecuteImmediately) {
  }
}
