package com.intellij.ide.cache;

import java.io.IOException;

/** A licence document that the JSON reader cannot read. */
final class ParseFailure extends IOException {
  ParseFailure(String message) {
    super(message);
  }
}
