package com.intellij.ide.T.n.T;

/** The model of the licence dialog's page of a licence source (its members are reached only through hidden lookups). */
public class x {
}
