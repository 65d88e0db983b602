package com.intellij.openapi.editor;

/** Host stand-in: folding regions that fold and unfold together. */
public final class FoldingGroup {
  private final String myDebugName;

  private FoldingGroup(String debugName) {
    myDebugName = debugName;
  }

  public static FoldingGroup newGroup(String debugName) {
    return new FoldingGroup(debugName);
  }

  @Override
  public String toString() {
    return myDebugName;
  }
}
