package org.jetbrains.plugins.ruby.ruby.codeInsight.symbols.fqn;

import java.util.List;

/** Host stand-in (Ruby front end, not rebuilt): a fully qualified name, as its parts; INVALID when none can be built. */
public final class FQN {
  public static final FQN INVALID = new FQN(List.of());

  private final List<String> myPath;

  public FQN(List<String> path) {
    myPath = List.copyOf(path);
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof FQN && ((FQN)o).myPath.equals(myPath);
  }

  @Override
  public int hashCode() {
    return myPath.hashCode();
  }

  @Override
  public String toString() {
    return String.join("::", myPath);
  }
}
