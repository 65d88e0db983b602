package com.intellij.ide.T;

/** A handler of the licence dialog's controller: one kind of page and what it shows, over its model. */
public abstract class Z<T> {
}
