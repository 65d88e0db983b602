package com.intellij.openapi.util;

import java.util.Objects;

/** Host stand-in: three values. */
public class Trinity<A, B, C> {
  public final A first;
  public final B second;
  public final C third;

  public Trinity(A first, B second, C third) {
    this.first = first;
    this.second = second;
    this.third = third;
  }

  public static <A, B, C> Trinity<A, B, C> create(A first, B second, C third) {
    return new Trinity<>(first, second, third);
  }

  public final A getFirst() {
    return first;
  }

  public final B getSecond() {
    return second;
  }

  public final C getThird() {
    return third;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof Trinity<?, ?, ?> t && Objects.equals(first, t.first) && Objects.equals(second, t.second) &&
           Objects.equals(third, t.third);
  }

  @Override
  public int hashCode() {
    return Objects.hash(first, second, third);
  }
}
