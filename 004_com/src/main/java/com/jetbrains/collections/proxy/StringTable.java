package com.jetbrains.collections.proxy;

/**
 * Base of the classes whose strings are hidden. Its table is missing; its subclass {@link LicenseClient} calls none of
 * its members, so it holds nothing.
 */
public abstract class StringTable {
}
