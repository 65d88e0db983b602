package com.intellij.ide.cache;

import com.intellij.cache.store.Probe;

/** A licence for a fixed term (its end date is shown as it is). */
public interface ConcreteItem extends Probe {
}
