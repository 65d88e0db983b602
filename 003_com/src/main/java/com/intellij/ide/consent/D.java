package com.intellij.ide.consent;

/** A kind of the consent dialogs' card; its members are reached only through hidden lookups. */
public class D {
}
