package com.intellij.ide.cache;

import com.intellij.cache.store.Probe;

/** A licence that the licence server handed out (as opposed to one held by an account or a key). */
public class LicenseResponse implements Probe {
}
