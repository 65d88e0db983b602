package com.intellij.ide.reporting.B;

/** A state of the licensed product's model; the states are constants reached through hidden lookups. */
public final class U {
}
