package com.intellij.ide.cache;

import com.intellij.cache.store.Probe;

/** A licence held in its encoded form, with its build type and counter; its members are reached only through hidden lookups. */
public class EncodedLicensedAsset implements Probe {
}
