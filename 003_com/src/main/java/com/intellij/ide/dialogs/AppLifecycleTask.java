package com.intellij.ide.dialogs;

import com.intellij.openapi.application.Application;

/** A task run on the application once it is ready. */
@FunctionalInterface
public interface AppLifecycleTask {
  void run(Application application);
}
