package com.intellij.structuralsearch;

/** Host stand-in: a structural search pattern that cannot be searched for. */
public class MalformedPatternException extends RuntimeException {
  public MalformedPatternException(String message) {
    super(message);
  }
}
