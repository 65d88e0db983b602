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

  /** The value as a whole number, if it is one that fits a long (3.0 counts as 3); else null. */
  public Long getInteger() {
    if (myValue instanceof Long || myValue instanceof Integer || myValue instanceof Short || myValue instanceof Byte) {
      return ((Number)myValue).longValue();
    }
    if (myValue instanceof java.math.BigInteger big) return big.bitLength() < 64 ? big.longValue() : null;
    if (myValue instanceof java.math.BigDecimal || myValue instanceof Double || myValue instanceof Float) {
      java.math.BigDecimal decimal = myValue instanceof java.math.BigDecimal d ? d : new java.math.BigDecimal(myValue.toString());
      try {
        return decimal.longValueExact();
      }
      catch (ArithmeticException e) {
        return null;
      }
    }
    return null;
  }
}
