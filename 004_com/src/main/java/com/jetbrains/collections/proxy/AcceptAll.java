package com.jetbrains.collections.proxy;

/**
 * Implements TrustFilter by accepting every MethodBinding without examining it.
 */
class AcceptAll implements TrustFilter {
   @Override
   public boolean accepts(MethodBinding binding) {
      return true;
   }
}
