package com.selradex.util;

/** Go front end stand-in: the value of a constant expression, as far as it is known. */
public final class Value<T> {
  private final T myValue;

  public Value(T value) {
    myValue = value;
  }

  public static <T> Value<T> of(T value) {
    return new Value<>(value);
  }

  /** The bytes of a []byte value. */
  public static final class ByteArray {
    private final byte[] myBytes;

    public ByteArray(byte[] bytes) {
      myBytes = bytes;
    }

    public byte[] getBytes() {
      return myBytes;
    }

    @Override
    public boolean equals(Object o) {
      return o instanceof ByteArray other && java.util.Arrays.equals(myBytes, other.myBytes);
    }

    @Override
    public int hashCode() {
      return java.util.Arrays.hashCode(myBytes);
    }
  }

  public T getValue() {
    return myValue;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof Value<?> other && java.util.Objects.equals(myValue, other.myValue);
  }

  @Override
  public int hashCode() {
    return java.util.Objects.hashCode(myValue);
  }

  @Override
  public String toString() {
    return String.valueOf(myValue);
  }
}
