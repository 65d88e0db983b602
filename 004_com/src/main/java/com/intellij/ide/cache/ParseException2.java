package com.intellij.ide.cache;

/** A licence state or response that could not be read. */
public class ParseException2 extends RuntimeException {
  public ParseException2(String message) {
    super(message);
  }
}
