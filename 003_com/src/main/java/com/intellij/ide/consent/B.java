package com.intellij.ide.consent;

/** The consent code's login manager; its members are reached only through hidden lookups. */
public class B {
}
