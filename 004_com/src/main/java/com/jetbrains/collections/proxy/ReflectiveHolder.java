package com.jetbrains.collections.proxy;

/**
 * A value that hidden lookups read and replace: what the certificate check's lookup answers for a certificate
 * checked against the revocation lists, or a result that the licence notifications fill in on the event thread.
 * Its members are reached only through hidden lookups.
 */
public class ReflectiveHolder<T> {
  T value;

  public ReflectiveHolder() {}

  public ReflectiveHolder(T value, long key) {
    this.value = value;
  }
}
