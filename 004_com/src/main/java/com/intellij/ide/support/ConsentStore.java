package com.intellij.ide.support;

/** The store of the user's licence state that the agreement check reads; its members are reached only through hidden lookups. */
public class ConsentStore {
}
