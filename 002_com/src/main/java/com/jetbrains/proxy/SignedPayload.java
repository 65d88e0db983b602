package com.jetbrains.proxy;

public class SignedPayload<T> {
  private final byte[] body;
  private final T descriptor;

  public SignedPayload(byte[] body, T descriptor) {
    this.body = body;
    this.descriptor = descriptor;
  }
}
