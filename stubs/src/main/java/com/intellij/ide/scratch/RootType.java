package com.intellij.ide.scratch;

/** Host stand-in: a kind of file kept outside projects, under its own folder. */
public abstract class RootType {
  private final String id;

  protected RootType(String id) {
    this.id = id;
  }

  public String getId() {
    return id;
  }
}
