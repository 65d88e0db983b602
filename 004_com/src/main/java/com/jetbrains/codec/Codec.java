package com.jetbrains.codec;

/** The codec of one universal type of the data format: the value class and its tag number. */
public abstract class Codec {
  final Class<?> valueClass;
  final int tag;

  Codec(Class<?> valueClass, int tag) {
    this.valueClass = valueClass;
    this.tag = tag;
  }
}
