package com.intellij.ide.remote.proxy;

/** The model of one card of the licence screens; its members are reached only through hidden lookups. */
public interface Callback {
}
