package com.intellij.ide.cache;

/** The group (kind) of a licence notification; its members are reached only through hidden lookups. */
public class GroupHolder {
}
