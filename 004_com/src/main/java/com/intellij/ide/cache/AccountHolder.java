package com.intellij.ide.cache;

import com.intellij.cache.store.Probe;

/** A licence held by an account: its token and dates are read through hidden lookups. */
public interface AccountHolder extends Probe {
}
