package com.intellij.ide.actionlog;

/** Holds the delegate that a proxy forwards its calls to (its subclasses reach it through hidden lookups). */
public abstract class ReflectiveBase<M> {
  protected final M delegate;

  protected ReflectiveBase(M delegate) {
    this.delegate = delegate;
  }
}
