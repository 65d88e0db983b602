package com.selradex.statistics.errors;

import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.components.Service;
import org.jetbrains.annotations.NotNull;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The lists of values that error statistics may report as they are; it is set up once, off the
 * startup thread.
 */
@Service
public final class GoStatisticsWhiteListsService {
  private final AtomicBoolean myInitialized = new AtomicBoolean();

  public static @NotNull GoStatisticsWhiteListsService getInstance() {
    return ApplicationManager.getApplication().getService(GoStatisticsWhiteListsService.class);
  }

  public void init() {
    myInitialized.set(true);
  }

  public boolean isInitialized() {
    return myInitialized.get();
  }
}
