package com.intellij.ide.support;

/** The entry to the licensing component that hands out its store; its members are reached only through hidden lookups. */
public class ComponentEntry {
}
