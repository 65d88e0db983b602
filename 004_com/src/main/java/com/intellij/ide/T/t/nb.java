package com.intellij.ide.T.t;

/** A licence entry that must not be active for the check to pass. */
public class nb {
}
