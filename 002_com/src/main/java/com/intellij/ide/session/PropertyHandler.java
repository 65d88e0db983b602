package com.intellij.ide.session;

interface PropertyHandler {
  boolean setValue(long key, String propertyName, String value);
  boolean matchAndIncrement(long key, String eventId);
  boolean matchAndDecrement(long key, String eventId);
  boolean tryAcquire(char highWord, int midWord, char lowWord, String key);
  boolean release(long lockId, String tag);
}
