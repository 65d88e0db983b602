package com.intellij.rpc.transport.errors;

/** The failure that the hidden-string classes catch around their member lookups and pass on unchanged. */
public class ProxyError extends RuntimeException {
  public ProxyError(String message) {
    super(message);
  }
}
