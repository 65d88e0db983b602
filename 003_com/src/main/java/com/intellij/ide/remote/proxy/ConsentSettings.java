package com.intellij.ide.remote.proxy;

/** A card model with settings; its members are reached only through hidden lookups. */
public interface ConsentSettings extends Callback {
}
