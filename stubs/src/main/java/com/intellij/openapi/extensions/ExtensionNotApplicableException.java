package com.intellij.openapi.extensions;

/** Host stand-in: thrown by an extension's constructor when it does not apply here; the host then skips it. */
public final class ExtensionNotApplicableException extends RuntimeException {
  private static final ExtensionNotApplicableException INSTANCE = new ExtensionNotApplicableException();

  private ExtensionNotApplicableException() {
    super(null, null, false, false);
  }

  public static ExtensionNotApplicableException create() {
    return INSTANCE;
  }
}
