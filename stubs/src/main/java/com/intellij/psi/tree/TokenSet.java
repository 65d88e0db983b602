package com.intellij.psi.tree;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

/** Host stand-in: a set of element types. */
public final class TokenSet {
  public static final TokenSet EMPTY = new TokenSet(Set.of());
  private final Set<IElementType> types;

  private TokenSet(Set<IElementType> types) {
    this.types = types;
  }

  public static TokenSet create(IElementType... types) {
    return new TokenSet(new LinkedHashSet<>(Arrays.asList(types)));
  }

  public static TokenSet orSet(TokenSet... sets) {
    Set<IElementType> all = new LinkedHashSet<>();
    for (TokenSet set : sets) all.addAll(set.types);
    return new TokenSet(all);
  }

  public boolean contains(IElementType type) {
    return type != null && types.contains(type);
  }

  public IElementType[] getTypes() {
    return types.toArray(new IElementType[0]);
  }
}
