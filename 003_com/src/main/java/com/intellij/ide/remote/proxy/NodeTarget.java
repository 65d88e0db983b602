package com.intellij.ide.remote.proxy;

/** The model of the onboarding screen; its members are reached only through hidden lookups. */
public interface NodeTarget {
}
