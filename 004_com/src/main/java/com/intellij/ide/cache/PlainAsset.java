package com.intellij.ide.cache;

import com.intellij.cache.store.Probe;

/** A licence kept as plain text (not encoded) in its file. */
public interface PlainAsset extends Probe {
}
