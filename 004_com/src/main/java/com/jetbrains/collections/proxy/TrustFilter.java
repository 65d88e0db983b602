/*
 * Decides whether a MethodBinding is accepted; DEFAULT shares one AcceptAll instance.
 */
package com.jetbrains.collections.proxy;

public interface TrustFilter {
  TrustFilter DEFAULT = new AcceptAll();

  boolean accepts(MethodBinding binding);
}
