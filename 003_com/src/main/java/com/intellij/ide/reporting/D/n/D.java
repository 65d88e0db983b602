package com.intellij.ide.reporting.D.n;

import com.intellij.ide.reporting.D.nK;

import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

/**
 * A licence dialog's model: its kind and a store of values under keys ({@link M}) whose listeners hear of each change;
 * each subscription is a {@link U}.
 */
public interface D {
  nK n(long key);

  void n(M first, long key, Object value);

  Object n(long key, M first);

  U n(M first, M second, Function function, long key);

  U n(M first, M second, M third, long key, BiFunction function);

  U n(M first, Consumer consumer, char keyHigh, int keyMiddle, char keyLow);

  U n(M first, M second, long key, Consumer consumer);
}
