package com.intellij.util.indexing;

import java.util.Map;

/** Host stand-in: makes an index's keys and values of one input. */
public interface DataIndexer<Key, Value, Data> {
  Map<Key, Value> map(Data inputData);
}
