package com.jetbrains.proxy;

abstract class KeyResolver {
  public abstract SignedPayload resolveKey(long key, String payload, String keyHex) throws CryptoException;
}
