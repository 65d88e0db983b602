package com.jetbrains.codec;

import java.util.Arrays;

/** The key under which an encoded value is cached: its content octets. */
final class CacheKey {
  private final byte[] contents;
  private final int hash;

  CacheKey(byte[] contents) {
    this.contents = contents;
    this.hash = Arrays.hashCode(contents);
  }

  @Override
  public boolean equals(Object other) {
    return other instanceof CacheKey && Arrays.equals(contents, ((CacheKey) other).contents);
  }

  @Override
  public int hashCode() {
    return hash;
  }
}
