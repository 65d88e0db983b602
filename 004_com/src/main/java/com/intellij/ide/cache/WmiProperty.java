package com.intellij.ide.cache;

/** The properties of the machine-id WMI query; its constants are reached only through hidden lookups. */
enum WmiProperty {
}
