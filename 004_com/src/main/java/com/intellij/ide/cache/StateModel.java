package com.intellij.ide.cache;

/** The state of a licence or consent record; its members are reached only through hidden lookups. */
public class StateModel {
}
