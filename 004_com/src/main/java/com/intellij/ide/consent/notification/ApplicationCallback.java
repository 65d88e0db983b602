package com.intellij.ide.consent.notification;

import com.intellij.openapi.application.Application;

/** What the licence notifications run once the application is ready. */
@FunctionalInterface
interface ApplicationCallback {
  void run(Application application);
}
