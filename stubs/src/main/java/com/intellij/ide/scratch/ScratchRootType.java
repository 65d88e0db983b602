package com.intellij.ide.scratch;

/** Host stand-in: the scratch files' root. */
public final class ScratchRootType extends RootType {
  private static final ScratchRootType INSTANCE = new ScratchRootType();

  private ScratchRootType() {
    super("scratches");
  }

  public static ScratchRootType getInstance() {
    return INSTANCE;
  }
}
