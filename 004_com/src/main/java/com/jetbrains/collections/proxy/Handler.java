package com.jetbrains.collections.proxy;

/** Hands out an object for a key and releases it again. */
interface Handler {
  Object create(char keyHigh, int keyMiddle, int keyLow);

  void release(long key);
}
