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

  public static final com.intellij.util.messages.Topic<DumbModeListener> DUMB_MODE =
    new com.intellij.util.messages.Topic<>("dumb mode", DumbModeListener.class);

  public void waitForSmartMode() {}

  public void smartInvokeLater(Runnable runnable) {
    com.intellij.openapi.application.ApplicationManager.getApplication().invokeLater(runnable);
  }

  public <T> T runReadActionInSmartMode(com.intellij.openapi.util.Computable<T> computable) {
    return computable.compute();
  }

  public void runReadActionInSmartMode(Runnable runnable) {
    runnable.run();
  }

  public static boolean isDumbAware(Object o) {
    return o instanceof DumbAware;
  }

  /** Hears when indexing starts and ends. */
  public interface DumbModeListener {
    default void enteredDumbMode() {}

    default void exitDumbMode() {}
  }
}
