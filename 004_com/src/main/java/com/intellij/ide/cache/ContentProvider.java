package com.intellij.ide.cache;

/** Hands out the texts of a consent notice; its members are reached only through hidden lookups. */
public interface ContentProvider<T> {
}
