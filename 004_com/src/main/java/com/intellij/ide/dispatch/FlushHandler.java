package com.intellij.ide.dispatch;

import com.intellij.ide.notification.ActionContext;

import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

/**
 * A store of values under typed keys ({@link Argument}) whose listeners hear each new value: one key, a pair of keys,
 * or a key derived from one or two others. The key parts (char, int, long) select nothing.
 */
public interface FlushHandler {
  ActionContext resolveStore(char keyHi, int keyMid, int keyLo);

  Result subscribe(char keyHi, Argument argument, Consumer listener, int keyMid, int keyLo);

  Result subscribePair(long code, Argument first, Argument second, Consumer listener);

  Result mapSubscribe(char keyHi, Argument target, Argument source, int keyMid, int keyLo, Function mapper);

  Result zipSubscribe(Argument target, Argument left, long code, Argument right, BiFunction combiner);

  void dispatchValue(Argument argument, long code, Object value);

  Object readProperty(Argument argument, char keyHi, int keyMid, int keyLo);
}
