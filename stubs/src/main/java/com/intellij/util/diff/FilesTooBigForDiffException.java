package com.intellij.util.diff;

/** Host stand-in: the texts are too long to compare. */
public class FilesTooBigForDiffException extends Exception {
  public FilesTooBigForDiffException() {
    super("the texts are too long to compare");
  }
}
