package com.intellij.openapi.actionSystem;

/** Host stand-in: how performing an action went. */
public final class AnActionResult {
  public static final AnActionResult PERFORMED = new AnActionResult(true);
  public static final AnActionResult IGNORED = new AnActionResult(false);

  private final boolean myPerformed;

  private AnActionResult(boolean performed) {
    myPerformed = performed;
  }

  public boolean isPerformed() {
    return myPerformed;
  }
}
