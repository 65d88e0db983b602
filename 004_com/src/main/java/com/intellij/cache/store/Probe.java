package com.intellij.cache.store;

/** A licence the store holds (of whatever kind); its members are reached only through hidden lookups. */
public interface Probe {
}
