package com.intellij.openapi;

/** Host stand-in: something that releases what it holds when disposed. */
public interface Disposable {
  void dispose();

  /** Holds nothing of its own: disposing it only disposes what is registered under it. */
  interface Default extends Disposable {
    @Override
    default void dispose() {}
  }

  interface Parent extends Disposable {
    void beforeTreeDispose();
  }
}
