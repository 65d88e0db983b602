/*
 * Keys compare and hash by object identity alone, so two keys wrapping the same type are still
 * different.
 */
package com.jetbrains.bitvector;

abstract class ClassKey {
  final Class type;

  ClassKey(Class type) {
    this.type = type;
  }

  @Override
  public final boolean equals(Object other) {
    return this == other;
  }

  @Override
  public final int hashCode() {
    return super.hashCode();
  }
}
