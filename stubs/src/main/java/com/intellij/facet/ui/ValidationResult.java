package com.intellij.facet.ui;

/** Host stand-in: the result of checking a setting: OK, or an error message. */
public final class ValidationResult {
  public static final ValidationResult OK = new ValidationResult(null);

  private final String errorMessage;

  public ValidationResult(String errorMessage) {
    this.errorMessage = errorMessage;
  }

  public boolean isOk() {
    return errorMessage == null;
  }

  public String getErrorMessage() {
    return errorMessage;
  }
}
