package com.intellij.ui.content;

import java.util.EventListener;

/** Host stand-in: hears tabs being added, removed and selected. */
public interface ContentManagerListener extends EventListener {
  default void contentAdded(ContentManagerEvent event) {}

  default void contentRemoved(ContentManagerEvent event) {}

  default void selectionChanged(ContentManagerEvent event) {}
}
