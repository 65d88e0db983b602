package com.selradex.configuration;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.util.Disposer;
import com.intellij.util.ui.AsyncProcessIcon;
import org.jetbrains.annotations.NotNull;

/** Widgets the Go settings share. */
public final class GoUIUtil {
  private GoUIUtil() {
  }

  /**
   * A progress icon disposed with its parent; the component that shows it (given by its repaint) is repainted when
   * the icon starts or stops.
   */
  public static @NotNull AsyncProcessIcon createProcessIcon(@NotNull String name, @NotNull Disposable parent, @NotNull Runnable repaint) {
    AsyncProcessIcon icon = new AsyncProcessIcon(name) {
      @Override
      public void resume() {
        super.resume();
        repaint.run();
      }

      @Override
      public void suspend() {
        super.suspend();
        repaint.run();
      }
    };
    Disposer.register(parent, icon);
    return icon;
  }
}
