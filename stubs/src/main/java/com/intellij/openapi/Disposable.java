package com.intellij.openapi;

/** Host stand-in: something that releases what it holds when disposed. */
public interface Disposable {
  void dispose();

  interface Parent extends Disposable {
    void beforeTreeDispose();
  }
}
