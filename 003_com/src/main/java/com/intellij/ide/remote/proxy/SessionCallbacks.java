package com.intellij.ide.remote.proxy;

import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

/** A store of a licence screen's values under their keys, telling each key's listeners of its changes. */
public interface SessionCallbacks {
  Context getNode(long key);

  ProxyResult subscribe(Flags flags, Consumer resultProcessor, char keyHigh, int keyMiddle, char keyLow);

  ProxyResult link(Flags flagsOne, Flags flagsTwo, long key, Consumer resultProcessor);

  void put(Flags flags, long key, Object value);

  Object getValue(long key, Flags flags);

  ProxyResult mapTo(Flags target, Flags source, Function transform, long key);

  ProxyResult combine(Flags resultFlags, Flags flagsA, Flags flagsB, long key, BiFunction transform);
}
