package com.intellij.codeInsight.completion.impl;

import com.intellij.codeInsight.completion.PrefixMatcher;

/**
 * Host stand-in: a prefix matcher that also takes the typed letters as the starts of the name's words, so "gFN" or
 * "gfn" matches "getFileName".
 */
public class CamelHumpMatcher extends PrefixMatcher {
  private final boolean caseSensitive;

  public CamelHumpMatcher(String prefix, boolean caseSensitive) {
    super(prefix);
    this.caseSensitive = caseSensitive;
  }

  @Override
  public boolean prefixMatches(String name) {
    String prefix = getPrefix();
    if (caseSensitive ? name.startsWith(prefix) : name.regionMatches(true, 0, prefix, 0, prefix.length())) return true;
    return matchesHumps(prefix, 0, name, 0);
  }

  /** The rest of the prefix matches the rest of the name, each typed letter going on in the word or at a later word start. */
  private boolean matchesHumps(String prefix, int p, String name, int n) {
    if (p == prefix.length()) return true;
    if (n >= name.length()) return false;
    char typed = prefix.charAt(p);
    for (int i = n; i < name.length(); i++) {
      boolean wordStart = i == 0 || Character.isUpperCase(name.charAt(i)) || !Character.isLetterOrDigit(name.charAt(i - 1));
      if ((i == n || wordStart) && same(typed, name.charAt(i)) && matchesHumps(prefix, p + 1, name, i + 1)) return true;
    }
    return false;
  }

  private boolean same(char typed, char c) {
    return caseSensitive ? typed == c : Character.toLowerCase(typed) == Character.toLowerCase(c);
  }

  @Override
  public PrefixMatcher cloneWithPrefix(String prefix) {
    return new CamelHumpMatcher(prefix, caseSensitive);
  }
}
