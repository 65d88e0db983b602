package com.intellij.openapi.project;

/** Host stand-in: thrown when indexes are asked while they are being built. */
public class IndexNotReadyException extends RuntimeException {
  public IndexNotReadyException() {}
}
