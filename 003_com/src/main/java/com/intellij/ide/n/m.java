package com.intellij.ide.n;

/** A handler of the licence model's state machine; its members are reached only through hidden lookups. */
public interface m<T> {
}
