package com.intellij.ide.cache;

/** Thrown when a visitor wants no more of the document: the reader stops there and answers the visitor. */
final class StopSignal extends RuntimeException {
  StopSignal() {
    super(null, null, false, false);
  }
}
