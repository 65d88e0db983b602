package com.selradex.dlv.dump;

import com.intellij.execution.ui.ConsoleView;
import com.intellij.ui.ColoredTextContainer;
import org.jetbrains.annotations.NotNull;

/** A row of the goroutine dump: a goroutine, several goroutines with one stack, or a row of the list itself. */
public interface DumpedThread {
  void renderTitle(@NotNull ColoredTextContainer renderer, boolean selected, boolean hasFocus, boolean hidden);

  void renderStack(@NotNull ConsoleView console);

  /** Whether the row stands for several goroutines with the same stack. */
  default boolean isMergesSeveralThreads() {
    return false;
  }

  /** Writes the row as text, for the export of the dump. */
  default void print(@NotNull StringBuilder out) {
  }
}
