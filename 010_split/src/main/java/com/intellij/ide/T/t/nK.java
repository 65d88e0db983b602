package com.intellij.ide.T.t;

/** A type of the hidden licensing code that the split toggle action only casts to: its members are reached through hidden lookups. */
public class nK {
}
