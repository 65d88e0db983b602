package com.intellij.ide.consent.cache;

/**
 * Stand-in for the missing lookup of hidden members by encoded numbers: like the lookup it extends, it decodes
 * nothing and resolves nothing, so every lookup fails with a plain "hidden member" error.
 */
public class ReflectionHelper extends com.intellij.ide.cache.ReflectionHelper {
  protected ReflectionHelper() {}
}
