package com.intellij.ide.cache;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * A cache recording a timestamp per key.
 */
final class TimedCache {
  private final Map<TrackedKey, Long> timestamps;

  @SuppressWarnings("unchecked")
  TimedCache() {
    try {
      long lookupKey = 90760213611917L;
      Object[] factoryArgs = ReflectionHelper.args(new HashMap<>());
      Method factoryMethod = ReflectionHelper.method(-4289751617751074272L, lookupKey);
      Map<TrackedKey, Long> map;
      try {
        map = (Map<TrackedKey, Long>) factoryMethod.invoke(null, factoryArgs);
      } catch (InvocationTargetException e) {
        // Unwraps reflective failures so callers see the real exception, not
        // InvocationTargetException.
        throw e.getTargetException();
      }
      timestamps = map;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void put(TrackedKey key, char keyHigh, int keyMid, int keyLow) {
    try {
      // Packs the three parts into one 64-bit key: keyHigh fills bits 48-63, the low 16 bits of
      // keyMid fill bits 16-31, and keyLow fills bits 0-15. Bits 32-47 stay zero.
      long lookupKey = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      Object map = ReflectionHelper.field(1938737531905381798L, lookupKey).get(this);
      Object[] timeArgs = ReflectionHelper.noArgs();
      Method timeMethod = ReflectionHelper.method(1734292311464859976L, lookupKey);
      long now;
      try {
        now = (Long) timeMethod.invoke(null, timeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] storeArgs = ReflectionHelper.args(key, Long.valueOf(now));
      Method storeMethod = ReflectionHelper.method(1766633846317437269L, lookupKey);
      try {
        storeMethod.invoke(map, storeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public boolean contains(TrackedKey key, long lookupKey) {
    try {
      Object map = ReflectionHelper.field(-3513437970567217028L, lookupKey).get(this);
      Object[] lookupArgs = ReflectionHelper.args(key);
      Method lookupMethod = ReflectionHelper.method(-3620128676789698104L, lookupKey);
      try {
        // Only checks for a non-null result, so a key mapped to null would count as absent.
        return lookupMethod.invoke(map, lookupArgs) != null;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Returns -1 when the key has no recorded timestamp.
   */
  public long elapsed(TrackedKey key, TimeUnit unit, char keyHigh, int keyMid, int keyLow) {
    try {
      // Builds the key the same way as put, so the same three arguments give the same lookup key.
      long lookupKey = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      Object map = ReflectionHelper.field(-5685303625641050536L, lookupKey).get(this);
      Object[] lookupArgs = ReflectionHelper.args(key);
      Method lookupMethod = ReflectionHelper.method(-5488517610968241213L, lookupKey);
      Object result;
      try {
        result = lookupMethod.invoke(map, lookupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      final Long ts = (Long) result;
      // A missing entry gives -1, which cannot be told apart from a real elapsed value of -1.
      if (ts == null) return -1L;

      Object[] timeArgs = ReflectionHelper.noArgs();
      Method timeMethod = ReflectionHelper.method(-5481153076476677450L, lookupKey);
      long now;
      try {
        now = (Long) timeMethod.invoke(null, timeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The stored value and now are subtracted before conversion, so both must come from the same
      // clock, taken here as nanoseconds.
      Object[] convertArgs = ReflectionHelper.args(now - ts.longValue(), TimeUnit.NANOSECONDS);
      Method convertMethod = ReflectionHelper.method(-5685281287359756328L, lookupKey);
      try {
        return (Long) convertMethod.invoke(unit, convertArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  // Rethrows any throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The unchecked cast lets checked exceptions pass without a throws clause. The declared return
    // is never reached, but it lets callers write "throw rethrow(...)".
    throw (T) thrown;
  }
}
