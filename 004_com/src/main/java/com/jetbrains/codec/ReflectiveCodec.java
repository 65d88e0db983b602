package com.jetbrains.codec;

/** The codec of a universal type whose value class is named by its class object; the key selects nothing. */
class ReflectiveCodec extends Codec {
  ReflectiveCodec(long key, Class<?> valueClass, int tag) {
    super(valueClass, tag);
  }
}
