package com.intellij.openapi.project;

/** Host stand-in: whether indexes are being built; the stand-in has no indexes, so it is never dumb. */
public class DumbService {
  private static final DumbService INSTANCE = new DumbService();

  public static DumbService getInstance(Project project) {
    return INSTANCE;
  }

  public static boolean isDumb(Project project) {
    return false;
  }

  public boolean isDumb() {
    return false;
  }

  public void runWhenSmart(Runnable runnable) {
    runnable.run();
  }
}
