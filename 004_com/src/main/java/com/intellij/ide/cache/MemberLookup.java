package com.intellij.ide.cache;

/**
 * Stand-in for the missing lookup of hidden members by encoded numbers: like the lookup it extends, it decodes
 * nothing and resolves nothing, so every lookup fails with a plain "hidden member" error.
 */
final class MemberLookup extends ReflectionHelper {
  private MemberLookup() {}
}
