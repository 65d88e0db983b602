package com.intellij.ide.l.l.l;

import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

public interface l {
  com.intellij.ide.l.ta t(long key);
  void t(n node, long id, Object value);
  Object t(long id, n node);
  k t(char keyHigh, int keyMiddle, n first, n second, char keyLow, Function mapper);
  k t(n transit, n gToken, n input, BiFunction extractor, long id);
  k t(n transit, Consumer consumer, long id);
  k t(long id, n value, n info, Consumer consumer);
}
