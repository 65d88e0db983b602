package com.intellij.ide.cache.util;

/** Stand-in for the missing lookup of hidden members: the same as {@link com.intellij.ide.cache.ReflectionHelper}, it resolves nothing. */
public final class ReflectionHelper extends com.intellij.ide.cache.ReflectionHelper {
  private ReflectionHelper() {}
}
