package com.intellij.ide.remote.proxy;

/** The model of the item list screen; its members are reached only through hidden lookups. */
public interface ApplicationTarget {
}
