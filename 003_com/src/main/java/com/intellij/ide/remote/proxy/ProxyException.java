package com.intellij.ide.remote.proxy;

/** A failure of a feedback submission, with its message. */
public class ProxyException extends RuntimeException {
  public ProxyException(char keyHigh, String message, int keyMid, char keyLow) {
    super(message);
  }
}
