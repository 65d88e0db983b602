package com.intellij.refactoring;

/** Host stand-in: the dialog that lists a refactoring's conflicts and asks whether to go on. */
public interface ConflictsDialogBase {
  /** Asks; true to go on with the refactoring. */
  boolean showAndGet();

  /** Whether the answer was to see the conflicts in the usage view. */
  boolean isShowConflicts();
}
