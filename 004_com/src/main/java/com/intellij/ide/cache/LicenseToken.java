package com.intellij.ide.cache;

/** The token of an account's licence. */
public final class LicenseToken {
}
