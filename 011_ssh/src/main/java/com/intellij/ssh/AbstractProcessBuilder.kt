package com.intellij.ssh

/** The settings that builders of remote processes share; setters return the concrete builder so calls chain. */
abstract class AbstractProcessBuilder<T : AbstractProcessBuilder<T>>(val sessionConfig: SessionConfig) {
  var allocatePty: Boolean = false
    private set

  protected abstract fun getThis(): T

  fun withPty(allocatePty: Boolean): T {
    this.allocatePty = allocatePty
    return getThis()
  }
}
