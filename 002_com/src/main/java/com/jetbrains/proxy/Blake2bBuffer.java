package com.jetbrains.proxy;

public class Blake2bBuffer {
  private final int digestLength;

  public Blake2bBuffer(int digestLength, long stateKey) {
    this.digestLength = digestLength;
  }
}
