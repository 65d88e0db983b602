package com.intellij.ide.license;

/** A key store failed to keep a licence. */
public class ResolveException extends Exception {
  public ResolveException(Throwable cause) {
    super(cause);
  }
}
