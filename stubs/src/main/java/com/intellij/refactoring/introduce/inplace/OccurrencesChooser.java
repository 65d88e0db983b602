package com.intellij.refactoring.introduce.inplace;

/** Host stand-in: the chooser of which occurrences a refactoring replaces; only its choices. */
public final class OccurrencesChooser {
  private OccurrencesChooser() {}

  public interface BaseReplaceChoice {
    String formatDescription(int occurrencesCount);
  }
}
